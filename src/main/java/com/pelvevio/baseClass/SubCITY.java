package com.pelvevio.baseClass;

/**
 * A sub-city entry; ProfileInfoFragment declares a list of them.
 */
public class SubCITY {
}
