// Stand-in for the Google API client's file content (see com/google/api/services/drive/Drive.kt): a file's
// media type and the file on the device.
package com.google.api.client.http

class FileContent(val type: String, val file: java.io.File)
