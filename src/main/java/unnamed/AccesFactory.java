/*
 * Maps a reader model name, matched case-insensitively against a fixed list, to an AccesInterface
 * by creating the class of that name in the rules package through reflection. Lookup and
 * instantiation failures are logged through Logger instead of thrown, and a null model returns
 * null at once.
 */
package unnamed;

import ro.ixsanix.acces.AccesInterface;
import ro.prinezo.utils.noarch.Logger;

public final class AccesFactory {
   private static String[] READER_MODELS = {"InReader", "OutReader", "FoReader"};

   public static AccesInterface createInterface(String model) {
      if (model == null) {
         return null;
      }

      String matchedModel = null;
      String supportedModels = "";

      // The loop always runs to the end: a later match would overwrite an earlier one, and every
      // name is appended to the text shown on failure, giving "InReader,OutReader,FoReader," with
      // a trailing comma.
      for (int i = 0; i < READER_MODELS.length; i++) {
         if (READER_MODELS[i].equalsIgnoreCase(model)) {
            matchedModel = READER_MODELS[i];
         }
         supportedModels = supportedModels + READER_MODELS[i] + ",";
      }

      if (matchedModel == null) {
         RuntimeException e = new RuntimeException(
            "Modelul cerut nu este disponibil. Va rugam incercati unul dintre : " + supportedModels);
         Logger.logException("EcrFactory", e);
      }

      String prefix = "ro.ixsanix.acces.soyal.rules";
      AccesInterface iface = null;
      try {
         // The spelling stored in READER_MODELS is used, so "inreader" loads the class InReader
         // under the prefix; newInstance needs an accessible no-argument constructor.
         iface = (AccesInterface)Class.forName(prefix + "." + matchedModel).newInstance();
      } catch (ClassNotFoundException e) {
         Logger.logException("RuleFactory", e);
      } catch (InstantiationException e) {
         Logger.logException("RuleFactory", e);
      } catch (IllegalAccessException e) {
         Logger.logException("RuleFactory", e);
      } catch (RuntimeException e) {
         Logger.logException("RuleFactory", e);
      }

      return iface;
   }
}
