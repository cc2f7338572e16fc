/** Stand-in for Firebase Cloud Storage's StorageReference: a path in the bucket (a file under the local bucket folder). */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {
    private final File bucket;
    private final String path;

    StorageReference(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /** The reference at a path below this one ("a/b/c.txt"); empty segments are dropped. */
    public StorageReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                continue;
            }
            if (child.length() > 0) {
                child.append('/');
            }
            child.append(segment);
        }
        return new StorageReference(bucket, child.toString());
    }

    /** Uploads a local file (a file: Uri) to this path, replacing what is there. */
    public UploadTask putFile(Uri uri) {
        return UploadTask.upload(uri, new File(bucket, path));
    }
}
