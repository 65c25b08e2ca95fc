// Stand-in for Google Drive's file metadata (see ../Drive.kt): its id, name and media type.
package com.google.api.services.drive.model;

public class File {
    private String id;
    private String name;
    private String mimeType;

    public String getId() { return id; }

    public File setId(String id) { this.id = id; return this; }

    public String getName() { return name; }

    public File setName(String name) { this.name = name; return this; }

    public String getMimeType() { return mimeType; }

    public File setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
}
