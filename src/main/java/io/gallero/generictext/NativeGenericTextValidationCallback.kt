package io.gallero.generictext

/** Lets the app check each text the generic text recognizer reads. */
interface NativeGenericTextValidationCallback
