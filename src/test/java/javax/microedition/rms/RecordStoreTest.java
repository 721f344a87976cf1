/*
 * Checks RecordStore's lifecycle. Opening without create returns null for a missing store. Record
 * ids start at 1 and count up. addRecord copies only the given range, and setRecord replaces a
 * record. Records survive a close and reopen, and ids keep counting after it.
 */
package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import javax.microedition.MidpTestRunner;
import javax.microedition.lcdui.SampleMIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(application = Application.class)
public class RecordStoreTest {
	@Test
	public void aStoreIsAbsentUntilCreatedAndKeepsItsRecordsAcrossCloseAndReopen() {
		Robolectric.buildActivity(SampleMIDlet.class).setup();
		assertNull(RecordStore.openRecordStore("save", false));

		RecordStore rs = RecordStore.openRecordStore("save", true);
		// Offset 1 and length 2 store only the bytes 1 and 2.
		assertEquals(1, rs.addRecord(new byte[] { 9, 1, 2 }, 1, 2));
		assertEquals(2, rs.addRecord(new byte[1], 0, 1));
		rs.setRecord(2, new byte[] { 7, 8 }, 0, 2);
		rs.closeRecordStore();

		rs = RecordStore.openRecordStore("save", false);
		assertArrayEquals(new byte[] { 1, 2 }, rs.getRecord(1));
		assertArrayEquals(new byte[] { 7, 8 }, rs.getRecord(2));
		// After the reopen, the next id follows on at 3, and an empty record is accepted.
		assertEquals(3, rs.addRecord(new byte[0], 0, 0));
		rs.closeRecordStore();
	}
}
