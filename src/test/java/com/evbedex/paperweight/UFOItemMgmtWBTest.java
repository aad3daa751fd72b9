/*
 * Drives UFOItemMgmtWB through insert, search, select, update and delete of items, reading results
 * under the keys FLAG ("true" or "false" as strings), MESG, LIST, TOTAL and VIEW. The code of a
 * new item comes back in the request passed to insert. The sql helper writes product and paper
 * rows that refer to items, so the delete tests can check that items still in use are refused with
 * a message naming what uses them.
 */
package com.evbedex.paperweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbedex.TestSupport;
import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.db.APDBConnection;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class UFOItemMgmtWBTest {

	private final UFOItemMgmtWB wb = new UFOItemMgmtWB();

	/** Inserts an item through the work bean and returns its new code. */
	private String insert(String itemNm) throws Exception {
		UFORequest info = TestSupport.info("itemNm", itemNm);
		// The work bean stores the new code under itemCd in the same request, which is read back
		// once the call succeeds.
		assertEquals("true", wb.insertItemInfo(info).get("FLAG"));
		return info.getString("itemCd");
	}

	private Hashtable select(String itemCd) throws Exception {
		// VIEW is the item's row as a Hashtable with upper-case column keys, or null when no item
		// has that code.
		return (Hashtable) wb.selectItemInfo(TestSupport.info("itemCd", itemCd)).get("VIEW");
	}

	private static void sql(String... statements) throws Exception {
		// Runs each statement in order on a connection of its own, closed in finally even when one
		// fails.
		APDBConnection apConn = new APDBConnection("test");
		Connection con = apConn.getConnection();
		try {
			Statement stmt = con.createStatement();
			for (String s : statements) stmt.executeUpdate(s);
			stmt.close();
		} finally {
			apConn.closeConnection();
		}
	}

	@Test
	public void insertItemInfoNumbersTheItemAndRefusesADuplicateName() throws Exception {
		String first = insert("ins-dup");
		String second = insert("ins-other");
		// Codes are IT plus six digits, and the next insert gets the next number: IT000041 after
		// IT000040, say.
		assertTrue(first.matches("IT\\d{6}"));
		assertEquals(Integer.parseInt(first.substring(2)) + 1, Integer.parseInt(second.substring(2)));

		// Inserting an existing name answers false with a message that holds the two characters
		// backslash and n, and no second row appears.
		UFOResult dup = wb.insertItemInfo(TestSupport.info("itemNm", "ins-dup"));
		assertEquals("false", dup.get("FLAG"));
		assertTrue(((String) dup.get("MESG")).contains("\\n"));
		assertEquals("1", ((Vector) wb.searchItemList(TestSupport.info("schItemNm", "ins-dup")).get("LIST")).size() + "");
	}

	@Test
	public void searchItemListGivesThePageAndTheTotal() throws Exception {
		insert("list-a");
		insert("list-b");
		insert("list-c");
		// All three rows come back, and TOTAL is an Integer.
		UFOResult all = wb.searchItemList(TestSupport.info("schItemNm", "list-"));
		assertEquals(3, ((Vector) all.get("LIST")).size());
		assertEquals(3, all.get("TOTAL"));

		// Page 2 of size 2 holds the oldest, list-a, so the list runs newest first; TOTAL stays 3
		// whatever the page.
		UFOResult page = wb.searchItemList(TestSupport.info("schItemNm", "list-", "curPage", "2", "pageSize", "2"));
		Vector list = (Vector) page.get("LIST");
		assertEquals(1, list.size());
		assertEquals("list-a", ((Hashtable) list.get(0)).get("ITEMNM"));
		assertEquals(3, page.get("TOTAL"));
	}

	@Test
	public void selectItemInfoReadsTheItem() throws Exception {
		String itemCd = insert("select-me");
		Hashtable view = select(itemCd);
		assertEquals("select-me", view.get("ITEMNM"));
		// The registrant is expected to be sysadmin although the request named none.
		assertEquals("sysadmin", view.get("REGID"));
	}

	@Test
	public void updateItemInfoRenamesTheItem() throws Exception {
		String itemCd = insert("update-old");
		assertEquals("true", wb.updateItemInfo(TestSupport.info("itemCd", itemCd, "itemNm", "update-new")).get("FLAG"));
		assertEquals("update-new", select(itemCd).get("ITEMNM"));
		// An unknown code updates no row and answers false.
		assertEquals("false", wb.updateItemInfo(TestSupport.info("itemCd", "NOITEM", "itemNm", "x")).get("FLAG"));
	}

	@Test
	public void deleteItemInfoDeletesSeveralCodes() throws Exception {
		String a = insert("delete-a");
		String b = insert("delete-b");
		// itemCd given twice deletes both items in one call.
		UFOResult result = wb.deleteItemInfo(TestSupport.info("itemCd", a, "itemCd", b));
		assertEquals("true", result.get("FLAG"));
		assertNull(select(a));
		assertNull(select(b));
	}

	@Test
	public void deleteItemInfoRefusesItemsStillInUse() throws Exception {
		String free = insert("linked-free");
		String used = insert("linked-prdt");
		String paper = insert("linked-paper");
		// Item used is listed in two products through UPWT04DT and item paper in one paper row of
		// UPWT02MT; item free is referenced nowhere.
		sql("INSERT INTO UPWT03MT (PrdtCd, PrdtNm) VALUES ('T-P1', 'Box one')",
			"INSERT INTO UPWT03MT (PrdtCd, PrdtNm) VALUES ('T-P2', 'Box two')",
			"INSERT INTO UPWT04DT (PrdtCd, ItemCd) VALUES ('T-P1', '" + used + "')",
			"INSERT INTO UPWT04DT (PrdtCd, ItemCd) VALUES ('T-P2', '" + used + "')",
			"INSERT INTO UPWT02MT (PaperCd, ItemCd) VALUES ('T-PAPER1', '" + paper + "')");

		// One item in use refuses the whole call: false, and even the free item stays. The message
		// names the item, then each product as (code) name after an escaped newline.
		UFOResult result = wb.deleteItemInfo(TestSupport.info("itemCd", free, "itemCd", used));
		assertEquals("false", result.get("FLAG"));
		String mesg = (String) result.get("MESG");
		assertTrue(mesg, mesg.contains("(" + used + ")") && mesg.contains("\\n(T-P1) Box one") && mesg.contains("\\n(T-P2) Box two"));
		assertNotNull(select(free));

		// An item referenced by a paper row is refused too, its message naming the paper code
		// after " : ".
		result = wb.deleteItemInfo(TestSupport.info("itemCd", paper));
		assertEquals("false", result.get("FLAG"));
		mesg = (String) result.get("MESG");
		assertTrue(mesg, mesg.contains("(" + paper + ")") && mesg.contains(" : T-PAPER1"));
		assertNotNull(select(paper));
	}
}
