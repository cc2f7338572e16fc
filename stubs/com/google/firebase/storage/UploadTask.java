/**
 * Stand-in for Firebase Cloud Storage's UploadTask: copies the file into the local bucket folder.
 * The copy is done when putFile returns; listeners added afterwards are told the outcome at once.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadTask {
    /** What a finished upload tells its success listeners. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }

    private final TaskSnapshot snapshot;
    private final Exception failure;

    private UploadTask(TaskSnapshot snapshot, Exception failure) {
        this.snapshot = snapshot;
        this.failure = failure;
    }

    static UploadTask upload(Uri uri, File target) {
        try {
            if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
                throw new IOException("Only file: URIs can be uploaded: " + uri);
            }
            File source = new File(uri.getPath());
            File folder = target.getParentFile();
            if (folder != null) {
                Files.createDirectories(folder.toPath());
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(new TaskSnapshot(), null);
        } catch (IOException | RuntimeException e) {
            return new UploadTask(null, e);
        }
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (failure == null) {
            listener.onSuccess(snapshot);
        }
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }
}
