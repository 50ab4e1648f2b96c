package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The program's Gson (AppUtils) reads and writes beans through ProGuard's compact adapters.
 */
class CompactJsonTest
{
	@Test
	void plainFileParsesIntoBean() throws Exception
	{
		File f = File.createTempFile("filters", ".json");
		f.deleteOnExit();
		// The keys differ from the field names: "items" fills seats and "idProduct" fills y. The
		// extra "other" key has to be skipped so the read does not fail.
		Files.write(f.toPath(), "{\"names\":{\"RO\":\"Vegetarian\",\"EN\":\"Veggie\"},\"items\":[{\"idProduct\":7}],\"other\":1}".getBytes());
		RestaurantTable t = AppUtils.readJsonFile(f.getPath(), RestaurantTable.class);
		assertEquals("Vegetarian", t.names.get(Language.RO));
		assertEquals("Veggie", t.names.get(Language.EN));
		assertEquals(1, t.seats.size());
		assertEquals(7, t.seats.get(0).y);
	}

	@Test
	void enumValuesAreWrittenAsValues()
	{
		assertEquals("\"PRICES\"", AppUtils.toJsonObject(RoleAttribute.PRICES));
		assertEquals(RoleAttribute.WEIGHT_MODIFIER, AppUtils.fromJson("\"WEIGHT_MODIFIER\"", RoleAttribute.class));
		// A constant name that does not exist reads as null instead of throwing.
		assertNull(AppUtils.fromJson("\"NO_SUCH_FLAG\"", RoleAttribute.class));
	}

	@Test
	void fieldsAreWrittenUnderTheirNames()
	{
		TextPair p = new TextPair();
		p.first = "a";
		p.second = "b";
		// The output uses the serialized names, not the Java field names, and keeps this key
		// order.
		assertEquals("{\"identificator\":\"a\",\"valoare\":\"b\"}", AppUtils.toJsonObject(p));
		// A boolean read into a String field becomes "true", an unknown key is skipped, and an
		// explicit null leaves the field null.
		TextPair q = (TextPair) AppUtils.fromJson("{\"valoare\":true,\"unknown\":[1],\"identificator\":null}", TextPair.class);
		assertNull(q.first);
		assertEquals("true", q.second);
	}
}
