/*
 * Declares setPay as an empty public class with no members.
 */
package com.elvetor.maggi;

public class setPay {}
