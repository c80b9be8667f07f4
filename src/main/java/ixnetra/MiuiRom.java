/*
 * Reports a fixed ROM name and reads the version from a system property through RomUtils2.
 * isRomSupported always returns false.
 */
package ixnetra;

/**
 * MIUI (5 and up). No MIUI adapter table is known, so it reports the ROM as not supported and
 * RomFactory falls back to CommonRom.
 */
public class MiuiRom extends CommonRom {

    @Override
    public boolean isRomSupported() {
        return false;
    }

    @Override
    public String getRomName() {
        return "miui";
    }

    @Override
    public String getRomVersion() {
        return RomUtils2.getSystemProperty("ro.miui.ui.version.name");
    }
}
