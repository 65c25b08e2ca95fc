package io.gallero.tiffwriter.model

/** The settings the TIFF writer writes with. */
class TIFFWriterParameters
