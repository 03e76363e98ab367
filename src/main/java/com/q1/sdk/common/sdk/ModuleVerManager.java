/*
 * Keeps a process-wide registry of module version strings, keyed by function and platform,
 * together with the third-party SDK versions each module reports. The single instance is created
 * on the first getInstance call, and its constructor reads the common module's BuildConfig through
 * reflection and registers that as the SDK/Default entry. saveVer adds entries, and the findVer
 * and findThirdVer lookups return "" or an empty array when nothing matches.
 */
package com.q1.sdk.common.sdk;

import android.text.TextUtils;

import com.q1.common.util.ReflectionUtil;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModuleVerManager {
    public static final String BUILD_CONFIG_NAME = "BuildConfig";
    /**
     * Each list holds at most one entry per platform, because saveVer adds an entry only when
     * findModule finds none.
     */
    private final Map<FunctionConstants, ArrayList<ModuleVer>> platformVerMap = new HashMap<FunctionConstants, ArrayList<ModuleVer>>();

    /**
     * The holder class is initialized only when getInstance first reads it, and the JVM runs that
     * initialization once.
     */
    private static final class ModuleVerManagerHandler {
        private static final ModuleVerManager MODULE_VER_MANAGER = new ModuleVerManager();
    }

    public static ModuleVerManager getInstance() {
        return ModuleVerManagerHandler.MODULE_VER_MANAGER;
    }

    private ModuleVerManager() {
        // The reflected constant is cast to String. TextUtils.isEmpty treats null and "" alike, so
        // no SDK entry is made in either case.
        String moduleVersion = (String) ReflectionUtil.getConst("com.q1.sdk.common." + BUILD_CONFIG_NAME, "moduleVersion");
        if (!TextUtils.isEmpty(moduleVersion)) {
            saveVer(FunctionConstants.SDK, PlatformConstants.Default, moduleVersion, new String[]{});
        }

    }

    /**
     * @param f           function
     * @param p           platform
     * @param version     version
     * @param thirdModule 第三方SDK版本
     */
    public void saveVer(FunctionConstants f, PlatformConstants p, String version, String[] thirdModule) {
        // The first registration wins: a later call with the same function and platform is
        // ignored, not overwritten.
        ArrayList<ModuleVer> platformVers = platformVerMap.get(f);
        if (platformVers == null) {
            platformVers = new ArrayList<>();
        }
        ModuleVer moduleVer = findModule(platformVers, p);
        if (moduleVer == null) {
            platformVers.add(ModuleVer.PlatformVerBuilder.aPlatformVer().platformConstants(p).functionConstants(f).ver(version).thirdVer(thirdModule).build());
            // This put stores a newly created list; for a list already in the map it puts back the
            // same list.
            platformVerMap.put(f, platformVers);
        }
    }

    private ModuleVer findModule(ArrayList<ModuleVer> modules, PlatformConstants p) {
        for (ModuleVer item : modules) {
            if (item.getPlatformConstants() == p) {
                return item;
            }
        }
        return null;
    }

    /**
     * The function tag must resolve, or the result is "". The platform is passed on as resolved
     * and matched by identity in findModule.
     */
    public String findVer(String f, String p) {
        FunctionConstants fun = FunctionConstants.findTagByFun(f);
        PlatformConstants plat = PlatformConstants.platformTag2Platform(p);
        if (fun == null) {
            return "";
        }
        return findVer(fun, plat);
    }

    public String findVer(FunctionConstants f, PlatformConstants p) {
        ArrayList<ModuleVer> versions = platformVerMap.get(f);
        if (versions == null) {
            return "";
        }
        ModuleVer moduleVer = findModule(versions, p);
        if (moduleVer == null) {
            return "";
        }
        return moduleVer.getVer();
    }

    /**
     * Mirrors the String findVer: an unknown function tag gives an empty array instead of null.
     */
    public String[] findThirdVer(String f, String p) {
        FunctionConstants fun = FunctionConstants.findTagByFun(f);
        PlatformConstants plat = PlatformConstants.platformTag2Platform(p);
        if (fun == null) {
            return new String[]{};
        }
        return findThirdVer(fun, plat);
    }

    public String[] findThirdVer(FunctionConstants f, PlatformConstants p) {
        ArrayList<ModuleVer> versions = platformVerMap.get(f);
        if (versions == null) {
            return new String[]{};
        }
        ModuleVer moduleVer = findModule(versions, p);
        if (moduleVer == null) {
            return new String[]{};
        }
        return moduleVer.getThirdVer();
    }

}
