/*
 * Lists the supported serial back ends, each pairing a library with a flag that forces DTR; only
 * RxTx_ForceDTR sets that flag.
 */
package ro.ixsanix.ecr;

import java.io.Serializable;

import unnamed.SerialLibrary;

public enum SerialLibraryType implements Serializable{
    PureJava(SerialLibrary.PURE_JAVA, false),
    RxTx_ForceDTR(SerialLibrary.RXTX, true),
    RxTx(SerialLibrary.RXTX, false),
    DuDe(SerialLibrary.DUDE, false);

    public SerialLibrary library;
    public boolean forceDtr;

    SerialLibraryType(SerialLibrary library, boolean forceDtr){
        this.library = library;
        this.forceDtr = forceDtr;
    }
}
