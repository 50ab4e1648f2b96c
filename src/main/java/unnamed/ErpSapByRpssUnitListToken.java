package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssUnit;

public final class ErpSapByRpssUnitListToken extends TypeToken<List<ErpSapByRpssUnit>> {}
