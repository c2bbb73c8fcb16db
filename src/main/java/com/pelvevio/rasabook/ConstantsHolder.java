/*
 * An empty final class with no fields or methods.
 */
package com.pelvevio.rasabook;

public final class ConstantsHolder {

}
