package com.google.firebase.platforminfo;

import java.util.Objects;

/**
 * One library's name (getLibraryName) and version (getVersion), as joined into the user-agent
 * string. Equal name and version make equal entries, so a set keeps one of each.
 */
public final class LibraryVersion {
    private final String name;
    private final String version;

    private LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static LibraryVersion create(String name, String version) {
        return new LibraryVersion(name, version);
    }

    public String getLibraryName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LibraryVersion && name.equals(((LibraryVersion) o).name) && version.equals(((LibraryVersion) o).version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }
}
