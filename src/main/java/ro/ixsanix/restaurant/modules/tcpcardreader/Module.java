package ro.ixsanix.restaurant.modules.tcpcardreader;

import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.RestLogic;

import unnamed.AppUtils;
import unnamed.BaseModule;
import unnamed.CardReaderKeepAlive;
import unnamed.ModuleBase;

public class Module extends BaseModule implements ModuleBase {

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        RestLogic.getInstance().registerModule(this);
        Thread thread = new CardReaderKeepAlive(this, AppUtils.getArgument("-tcpcardreaderid", arguments, AppUtils.getArgument("-name", arguments)));
        thread.setName("tcpcardreaderKeepAlive");
        thread.start();
    }
}
