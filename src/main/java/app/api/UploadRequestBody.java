/*
 * Streams a file as an image request body in 2048-byte chunks and reports upload progress as a
 * percentage through ProgressListener. writeTo copies each chunk to the sink and posts a
 * ProgressRunnable to the main thread for it, so onProgress runs on the UI thread. An empty file
 * posts no progress at all.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;

public class UploadRequestBody extends RequestBody {

    public File file;
    public ProgressListener listener;

    @Override
    public MediaType contentType() {
        return MediaType.Companion.parse("image/*");
    }

    public UploadRequestBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            long uploaded = 0;


            try {
                int read = 0;
                // Bound to the main looper, so each posted runnable runs on the UI thread, not on
                // the thread writing the body.
                Handler handler = new Handler(Looper.getMainLooper()) {};
                while ((read = in.read(buffer)) != -1) {
                    // The count is posted before this chunk is added: for a 5000-byte file the
                    // posts carry 0, 2048 and 4096 bytes, shown as 0%, 40% and 81%.
                    handler.post(new ProgressRunnable(uploaded,fileLength));
                    uploaded += read;
                    sink.write(buffer, 0,read);
                }
            } finally {
                in.close();
            }
        } catch (Throwable throwable) {
            // Lets an I/O error leave writeTo unchanged, though the override declares no checked
            // exception.
            throw sneakyThrow(throwable);
        }
    }

    public class ProgressRunnable implements Runnable{

        public long bytesWritten;
        public long contentLength;

        public ProgressRunnable(long bytesWritten,long contentLength) {
            this.bytesWritten = bytesWritten;
            this.contentLength = contentLength;
        }

        @Override
        public void run() {
            // The product is computed as a long before the int cast, so 100 * bytesWritten cannot
            // overflow for large files.
            listener.onProgress((int) (100 * bytesWritten / contentLength));
        }
    }
    public interface ProgressListener{
        void onProgress(int percentage);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
