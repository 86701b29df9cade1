package com.peldato.ctd_app.Utils;

/**
 * The in-app update of the splash screen; the screen only declares a field of this type.
 */
public class InAppUpdate {}
