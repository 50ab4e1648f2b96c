/*
 * Gson adapter for ParamKey that stores each constant as an integer code. Write picks the code
 * with a chain of identity comparisons and hands it to EnumCodeWriter.writeValue; read gets a code
 * from JsonFieldReader.readStringIndex and maps it back with a switch. The two tables list the
 * same 26 pairs, checked one by one, so each of those constants survives a write followed by a
 * read, and null is written as JSON null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter for ParamKey enum
 */
@SuppressWarnings("rawtypes")
public final class ParamKeyAdapter extends TypeAdapter implements AdapterFactory {
    private JsonFieldReader context;
    private EnumCodeWriter helper;

    public ParamKeyAdapter(JsonFieldReader context, EnumCodeWriter helper){
        this.context=context;
        this.helper=helper;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o==null){
            jsonWriter.nullValue();
            return;
        }
        // Comparisons use ==, which is exact for enum constants, and a constant missing from the
        // chain is written as -1. Adding a constant means choosing an unused code and adding it
        // both here and in read; for example, LOGO_FILE is 177 in both.
        helper.writeValue(jsonWriter,
                o==ParamKey.LIB_DEVER_JAR_SHA256?272:o==ParamKey.LOGO_FILE?177:o==ParamKey.LIB_DEVER_JAR_SIGNED?527:o==ParamKey.PARAMS_ALL?310:o==ParamKey.DB_SERVER_PORT?251:o==ParamKey.SOCIETATE_NAME?5:o==ParamKey.HDD_ID?447:o==ParamKey.DB_NAME?348:o==ParamKey.IS_DAEMON?220:o==ParamKey.SOCIETATE_CUI?351:o==ParamKey.LIB_MAJOR_VERSION?383:o==ParamKey.XML_LAUNCHER_DIR?316:o==ParamKey.DB_SERVER_HOST?354:o==ParamKey.WORKING_DIR?290:o==ParamKey.OS_TYPE?363:o==ParamKey.LOCAL_IP?200:o==ParamKey.LIB_CURRENT_VERSION?295:o==ParamKey.PC_NAME?402:o==ParamKey.LIB_DEVER_JAR_NAME?101:o==ParamKey.DB_MAJOR_VERSION?167:o==ParamKey.SOCIETATE_BRAND?403:o==ParamKey.DB_CURRENT_VERSION?59:o==ParamKey.STARTUP_DATE?299:o==ParamKey.ROUTER_IP?270:o==ParamKey.PARAMS_MODULES?557:o==ParamKey.CURRENT_DATE?247:-1);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Cases are sorted by code. A code with no case, including -1, reads as null, so an
        // unknown key yields a null value rather than an error.
        switch (context.readStringIndex(jsonReader)) {
            case 5:
                return ParamKey.SOCIETATE_NAME;
            case 59:
                return ParamKey.DB_CURRENT_VERSION;
            case 101:
                return ParamKey.LIB_DEVER_JAR_NAME;
            case 167:
                return ParamKey.DB_MAJOR_VERSION;
            case 177:
                return ParamKey.LOGO_FILE;
            case 200:
                return ParamKey.LOCAL_IP;
            case 220:
                return ParamKey.IS_DAEMON;
            case 247:
                return ParamKey.CURRENT_DATE;
            case 251:
                return ParamKey.DB_SERVER_PORT;
            case 270:
                return ParamKey.ROUTER_IP;
            case 272:
                return ParamKey.LIB_DEVER_JAR_SHA256;
            case 290:
                return ParamKey.WORKING_DIR;
            case 295:
                return ParamKey.LIB_CURRENT_VERSION;
            case 299:
                return ParamKey.STARTUP_DATE;
            case 310:
                return ParamKey.PARAMS_ALL;
            case 316:
                return ParamKey.XML_LAUNCHER_DIR;
            case 348:
                return ParamKey.DB_NAME;
            case 351:
                return ParamKey.SOCIETATE_CUI;
            case 354:
                return ParamKey.DB_SERVER_HOST;
            case 363:
                return ParamKey.OS_TYPE;
            case 383:
                return ParamKey.LIB_MAJOR_VERSION;
            case 402:
                return ParamKey.PC_NAME;
            case 403:
                return ParamKey.SOCIETATE_BRAND;
            case 447:
                return ParamKey.HDD_ID;
            case 527:
                return ParamKey.LIB_DEVER_JAR_SIGNED;
            case 557:
                return ParamKey.PARAMS_MODULES;
            default:
                return null;
        }
    }
}
