// Stand-in for Tencent Matrix (com.tencent.matrix.Matrix): the process-wide instance that joins the plugins to the listener their issues go to.
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

public class Matrix {
    private static volatile Matrix sInstance;

    private final DefaultPluginListener pluginListener;
    private final List<Plugin> plugins;

    private Matrix(DefaultPluginListener pluginListener, List<Plugin> plugins) {
        this.pluginListener = pluginListener;
        this.plugins = plugins;
    }

    /**
     * Each call replaces the instance; Matrix keeps the first and ignores later calls.
     */
    public static Matrix init(Matrix matrix) {
        for (Plugin plugin : matrix.plugins) {
            plugin.init(matrix.pluginListener);
        }
        sInstance = matrix;
        return matrix;
    }

    public static Matrix with() {
        if (sInstance == null) {
            throw new IllegalStateException("Matrix is not initialized");
        }
        return sInstance;
    }

    public <T extends Plugin> T getPluginByClass(Class<T> cls) {
        for (Plugin plugin : plugins) {
            if (cls.isInstance(plugin)) {
                return cls.cast(plugin);
            }
        }
        return null;
    }

    public static class Builder {
        private DefaultPluginListener pluginListener;
        private final List<Plugin> plugins = new ArrayList<>();

        public Builder(Application application) {
        }

        public Builder pluginListener(DefaultPluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        /**
         * With no listener set, plugins are given null; Matrix's builder creates a default one.
         */
        public Matrix build() {
            return new Matrix(pluginListener, plugins);
        }
    }
}
