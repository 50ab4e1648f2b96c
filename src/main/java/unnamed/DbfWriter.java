/*
 * Builds a dBASE table in memory: setFields defines the columns, addRecord encodes each row as a
 * fixed-width record, and write emits the header, the field descriptors and the records. setFields
 * must come before addRecord, and write recomputes the record widths from the current fields.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DbfWriter {
	static final Charset CHARSET = Charset.forName("windows-1250");
	private DbfField[] fields;
	private final List<byte[]> records = new ArrayList<>();

	public void setFields(DbfField[] fields) {
		this.fields = fields;
	}

	public void addRecord(Object[] values) {
		if (values.length != fields.length) throw new DbfException("Record has " + values.length + " values, table has " + fields.length + " fields");
		ByteArrayOutputStream rec = new ByteArrayOutputStream();
		rec.write(' ');
		for (int i = 0; i < fields.length; i++) {
			DbfField f = fields[i];
			Object v = values[i];
			String s;
			boolean right = false;
			// A null leaves the cell blank for every type; for L, only Boolean.TRUE gives T and
			// anything else gives F.
			if (v == null) s = "";
			else if (f.type == 'C') s = v.toString();
			else if (f.type == 'N' || f.type == 'F') {
				if (!(v instanceof Number)) throw new DbfException("Field " + f.name + " needs a number, got " + v);
				// Rounds half up to the field's decimals: 3.14159 with two decimals becomes 3.14,
				// which in an 8-wide cell is four spaces followed by 3.14.
				s = new BigDecimal(((Number) v).toString()).setScale(f.decimalCount, RoundingMode.HALF_UP).toPlainString();
				if (s.length() > f.length) throw new DbfException("Value " + v + " too long for field " + f.name);
				right = true;
			} else if (f.type == 'D') {
				if (!(v instanceof Date)) throw new DbfException("Field " + f.name + " needs a date, got " + v);
				s = new SimpleDateFormat("yyyyMMdd").format((Date) v);
			} else if (f.type == 'L') s = Boolean.TRUE.equals(v) ? "T" : "F";
			else throw new DbfException("Unknown field type " + (char) f.type);
			byte[] b = s.getBytes(CHARSET);
			byte[] cell = new byte[f.length];
			Arrays.fill(cell, (byte) ' ');
			int n = Math.min(b.length, f.length);
			// Numbers are aligned right and everything else left, with space padding; text encoded
			// in windows-1250 is cut to the field length by bytes.
			System.arraycopy(b, 0, cell, right ? f.length - n : 0, n);
			rec.write(cell, 0, cell.length);
		}
		records.add(rec.toByteArray());
	}

	public void write(OutputStream out) throws IOException {
		int recordLength = 1;
		for (DbfField f : fields) recordLength += f.length;
		byte[] h = new byte[32];
		Calendar c = Calendar.getInstance();
		h[0] = 3;
		h[1] = (byte) (c.get(Calendar.YEAR) - 1900);
		h[2] = (byte) (c.get(Calendar.MONTH) + 1);
		h[3] = (byte) c.get(Calendar.DAY_OF_MONTH);
		// Counts are little-endian: the record count takes 4 bytes, and the header size and record
		// size take 2 bytes each.
		putInt(h, 4, records.size(), 4);
		// The header size counts the 32-byte header, 32 bytes per field and the terminator: 3
		// fields give 129.
		putInt(h, 8, 32 + 32 * fields.length + 1, 2);
		putInt(h, 10, recordLength, 2);
		out.write(h);
		for (DbfField f : fields) {
			byte[] d = new byte[32];
			byte[] name = f.name.getBytes(CHARSET);
			System.arraycopy(name, 0, d, 0, Math.min(10, name.length));
			d[11] = f.type;
			d[16] = (byte) f.length;
			d[17] = (byte) f.decimalCount;
			out.write(d);
		}
		// 0x0D ends the field descriptors and 0x1A marks the end of the file.
		out.write(0x0D);
		for (byte[] r : records) out.write(r);
		out.write(0x1A);
		out.flush();
	}

	private static void putInt(byte[] b, int pos, int value, int size) {
		// Writes the low bytes of value first: 129 in 2 bytes gives 0x81 then 0x00.
		for (int i = 0; i < size; i++) b[pos + i] = (byte) (value >> (8 * i));
	}
}
