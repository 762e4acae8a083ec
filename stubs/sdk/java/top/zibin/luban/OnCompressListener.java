// Replacement for the Luban image compressor: shrinks the picture and re-encodes it as JPEG.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
