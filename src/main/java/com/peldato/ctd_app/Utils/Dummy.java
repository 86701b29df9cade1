/*
 * Declares an empty class with no fields or methods.
 */
package com.peldato.ctd_app.Utils;

public class Dummy {}
