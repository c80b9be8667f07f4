/*
 * Lazily created singleton that picks a Rom adapter from a fixed order of vendor checks,
 * initializes it, and falls back to CommonRom. initRom runs before isRomSupported, because
 * adapters such as AmigoRom decide support during initialization.
 */
package ixnetra;

import com.qihoo360.mobilesafe.authguidelib.romadapter.rom.Rom;

public class RomFactory {

    private static RomFactory instance = null;

    public static RomFactory getInstance() {
        if (instance == null) {
            synchronized (RomFactory.class) {
                if (instance == null) {
                    instance = new RomFactory();
                }
            }
        }

        return instance;
    }

    public Rom createRom() {
        Rom rom = null;
        // The first matching check wins and the later ones are not tried. When the nested version
        // check fails, rom stays null and the result is CommonRom, not a later branch.
        if (RomUtils2.isMiui()) {
            if (RomUtils2.isMiuiVersionAtLeast5()) {
                rom = new MiuiRom();
            }
        } else if (RomUtils2.isVivo()) {
            rom = new VivoRom();
        } else if (RomUtils2.isEmui()) {
            rom = new HuaweiRom();
        } else if (RomUtils2.isColorOs()) {
            rom = new OppoRom();
        } else if (RomUtils2.isFlyme()) {
            rom = new FlymeRom();
        } else if (RomUtils2.isAmigo()) {
            rom = new AmigoRom();
        } else if (RomUtils2.isLetv()) {
            rom = new LetvRom();
        } else if (RomUtils2.isSamsung()) {
            rom = new SamsungRom();
        } else if (RomUtils2.is360Rom()) {
            rom = new ConfigReader();
        } else if (RomUtils2.isKoobee() || RomUtils2.isKoobeeLe()) {
            rom = new AmigoRom2();
        }
        // The fallback CommonRom is returned even when its own isRomSupported is false.
        if (rom == null) {
            rom = new CommonRom();
            rom.initRom();

        } else {
            rom.initRom();
            // 不支持时回退到通用系统
            if(!rom.isRomSupported()){
                rom = new CommonRom();
                rom.initRom();
            }
        }

        return rom;
    }

}
