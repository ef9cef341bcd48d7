package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for Luban's image compression (small working replacement): images above the
 * ignoreBy size (KB) are written again as JPEG into the target folder; smaller ones are kept.
 */
public class Luban {
    private final List<String> paths = new ArrayList<>();
    private int ignoreBy = 100;
    private String targetDir;
    private boolean focusAlpha;
    private OnRenameListener renameListener;

    public interface OnRenameListener {
        String rename(String filePath);
    }

    public static Luban with(Context context) {
        Luban luban = new Luban();
        luban.targetDir = context.getCacheDir().getPath();
        return luban;
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreBy = size;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban setRenameListener(OnRenameListener listener) {
        renameListener = listener;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File source = new File(path);
            // The image is decoded at full size, unlike Luban, which first scales it down by its
            // computed sample size and corrects EXIF rotation before compressing.
            Bitmap bitmap = source.length() > ignoreBy * 1024L ? BitmapFactory.decodeFile(path) : null;
            if (bitmap == null) {
                files.add(source);
                continue;
            }
            String name = renameListener != null ? renameListener.rename(path) : System.currentTimeMillis() + ".jpg";
            File target = new File(targetDir, name);
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, out);
            }
            files.add(target);
        }
        return files;
    }
}
