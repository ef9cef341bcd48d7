package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Replacement for ButterKnife's runtime (small working replacement): finds the target's
 * generated-style {@code <Class>_ViewBinding} (or its nearest superclass's) and runs it.
 */
public final class ButterKnife {

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        return bind(target, target);
    }

    public static Unbinder bind(Object target, View source) {
        // ButterKnife stops at android., androidx. and java. classes and caches each constructor
        // it finds; this stub stops only at names starting with android and looks the binding up
        // anew on every bind.
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android"); cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = cls.getClassLoader().loadClass(cls.getName() + "_ViewBinding");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> constructor = binding.getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(target, source);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException("Unable to create binding instance.", cause);
            }
        }
        return Unbinder.EMPTY;
    }
}
