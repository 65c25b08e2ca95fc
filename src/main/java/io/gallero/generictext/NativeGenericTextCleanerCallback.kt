package io.gallero.generictext

/** Lets the app clean up each text the generic text recognizer reads. */
interface NativeGenericTextCleanerCallback
