package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

/**
 * A named store of numbered records (ids from 1), kept in the app's private files, one file per
 * store ("rms_" + name), written again on each change. No checked exceptions: an I/O failure is a
 * RuntimeException.
 */
public class RecordStore {
	/** The stores open now: opening an open store gives the same instance until it is closed. */
	private static final Map<String, RecordStore> open = new HashMap<String, RecordStore>();

	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/** null when the store does not exist and createIfNecessary is false. */
	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary) {
		RecordStore rs = open.get(recordStoreName);
		if (rs != null) {
			return rs;
		}
		File file = new File(MIDlet.getMIDlet().getFilesDir(), "rms_" + recordStoreName);
		rs = new RecordStore(recordStoreName, file);
		if (file.exists()) {
			rs.read();
		} else if (createIfNecessary) {
			rs.write();
		} else {
			return null;
		}
		open.put(recordStoreName, rs);
		return rs;
	}

	public void closeRecordStore() {
		open.remove(name);
	}

	/** Returns the new record's id. */
	public int addRecord(byte[] data, int offset, int numBytes) {
		int id = nextId++;
		records.put(id, copy(data, offset, numBytes));
		write();
		return id;
	}

	/** null when there is no record recordId. */
	public byte[] getRecord(int recordId) {
		byte[] data = records.get(recordId);
		return data == null ? null : copy(data, 0, data.length);
	}

	/** The record must exist (made by addRecord). */
	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) {
		if (!records.containsKey(recordId)) {
			throw new IllegalArgumentException("no record " + recordId + " in " + name);
		}
		records.put(recordId, copy(newData, offset, numBytes));
		write();
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	/** File layout: nextId, record count, then per record its id, length and bytes. */
	private void read() {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				nextId = in.readInt();
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.put(id, data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void write() {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
					out.writeInt(e.getKey());
					out.writeInt(e.getValue().length);
					out.write(e.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
