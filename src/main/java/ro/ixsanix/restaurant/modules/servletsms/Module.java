/*
 * Adds the SMS servlet web application, served from ./webapps/servletSms/, at /servletSms on the
 * Jetty server from the runtime services, but only when a -url argument is given; any exception is
 * logged and not passed on.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.ModuleBase;

/**
 * Modul de Servlet pentru receptie SMS/ livrare SMS.<br>
 *
 */
@Deprecated
public class Module implements ModuleBase {

    @Override
    public final Collection getDependencies() {
        return null;
    }

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        // With no -url argument the default null is handed to the validator, so nothing is
        // mounted; what counts as a correct string is decided by Validators.
        if (Validators.correctString(AppUtils.getArgument("-url", arguments, null))){
            try {
                ((Server)runtimeServices.get("Runtime_Jetty_Key")).addWebApplication("/servletSms", "./webapps" + "/servletSms" + "/");
            } catch (IllegalArgumentException e) {
                Logger.logException(this, e);
            }
            catch (IOException e) {
                Logger.logException(this, e);
            }
            catch (Exception e) {
                Logger.logException(this, e);
            }
        }
    }

}
