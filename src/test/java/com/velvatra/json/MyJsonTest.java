/*
 * Parses JSON text into IJsonNode trees, checks the values read back, and checks that printing and
 * parsing again gives the same text. It also maps JSON onto objects with public fields, in both
 * directions, and splits access paths into a first key and the remaining path. Bag covers each
 * field kind MyJson fills: primitives, String, a nested object, and arrays of objects, ints and
 * strings.
 */
package com.velvatra.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvatra.core.StringCache;

import org.junit.Test;

public class MyJsonTest {

	public static class Item {
		public String name;
	}

	public static class Bag {
		public int count;
		public boolean open;
		public long big;
		public double weight;
		public String label;
		public Item first;
		public Item[] items;
		public int[] counts;
		public String[] names;
	}

	@Test
	public void parseReadsNestedValuesAndPrintsThemBack() {
		// Covers leading space, nested arrays, escaped quote and backslash, a long beyond the int
		// range, a double, both booleans and null.
		String text = " {\"a\": {\"b\": [1, 2, {\"c\": \"x\\\"y\\\\z\"}]}, \"l\": 12345678901, \"d\": 1.5, \"t\": true, \"f\": false, \"n\": null}";
		IJsonNode node = MyJson.parse(text);
		IJsonNode b = node.getJsonNode("a").getJsonNode("b");
		assertEquals(3, b.getNodeNum());
		assertEquals(2, b.getJsonNode(1).getInt());
		assertEquals("x\"y\\z", b.getJsonNode(2).getJsonNode("c").getString());
		// toString prints without spaces and escapes the quote and backslash again.
		assertEquals("[1,2,{\"c\":\"x\\\"y\\\\z\"}]", b.toString());
		assertEquals(12345678901L, node.getJsonNode("l").getLong());
		assertEquals(1.5, node.getJsonNode("d").getDouble(), 0);
		assertTrue(node.getJsonNode("t").getBoolean());
		assertFalse(node.getJsonNode("f").getBoolean());
		// null is parsed as a JsonNumber that reports isNull.
		assertTrue(((JsonNumber) node.getJsonNode("n")).isNull());
		assertEquals(node.toString(), MyJson.parse(node.toString()).toString());
		// Empty or whitespace-only input parses to null, not to an empty node.
		assertNull(MyJson.parse(""));
		assertNull(MyJson.parse(" \n"));
		IJsonNode loose = MyJson.parse("{\"i\":1\r\n,\"a\":[2\t],\"e\":1e3,\"s\":\"a\\nb\\t\\u00e9\\/\"}");
		assertEquals(1, loose.getJsonNode("i").getInt());
		assertEquals(2, loose.getJsonNode("a").getJsonNode(0).getInt());
		assertEquals(1000, loose.getJsonNode("e").getDouble(), 0);
		assertEquals("a\nb\t\u00e9/", loose.getJsonNode("s").getString());
		// Printing escapes \n and \t again but writes é and / as they are.
		assertTrue(loose.toString().contains("\"a\\nb\\t\u00e9/\""));
	}

	@Test
	public void toObjectFillsPublicFieldsAndRefusesUnknownKeys() {
		Bag bag = (Bag) MyJson.toObject("{\"count\":3,\"label\":\"l\",\"first\":{\"name\":\"a\"},\"items\":[{\"name\":\"b\"},{\"name\":\"c\"}],\"counts\":[1,2],\"names\":[\"x\",\"y\"]}", Bag.class);
		assertEquals(3, bag.count);
		assertEquals("l", bag.label);
		assertEquals("a", bag.first.name);
		assertEquals(2, bag.items.length);
		assertEquals("c", bag.items[1].name);
		assertEquals(2, bag.counts[1]);
		assertEquals("y", bag.names[1]);
		// One key with no matching field makes toObject give null for the whole object, and so
		// does an array where an object is expected.
		assertNull(MyJson.toObject("{\"nofield\":1}", Bag.class));
		assertNull(MyJson.toObject("[1]", Bag.class));
	}

	@Test
	public void toJsonTextWritesNumberFieldsThatReadBack() {
		Bag bag = new Bag();
		bag.count = 7;
		bag.open = true;
		bag.big = 12345678901L;
		bag.weight = 2.25;
		bag.label = "x";
		bag.first = new Item();
		bag.first.name = "f";
		bag.items = new Item[0];
		// Fields left unset, such as counts and names, are not checked after the round trip.
		Bag back = (Bag) MyJson.toObject(MyJson.toJsonText(bag), Bag.class);
		assertEquals(7, back.count);
		assertTrue(back.open);
		assertEquals(12345678901L, back.big);
		assertEquals(2.25, back.weight, 0);
		assertEquals("x", back.label);
		assertEquals("f", back.first.name);
		// A null String field is written as JSON null.
		assertEquals("{\"name\":null}", MyJson.toJsonText(new Item()));
	}

	@Test
	public void firstKeysSplitPaths() {
		StringCache next = new StringCache();
		JsonObject object = new JsonObject();
		// getFirstKey returns the first path segment and puts the rest into next.value with its
		// leading dot. For example, "key1.key2" gives "key1" and leaves ".key2".
		assertEquals("key1", object.getFirstKey("key1.key2", next));
		assertEquals(".key2", next.value);
		assertEquals("key2", object.getFirstKey(next.value, next));
		assertEquals("", next.value);
		// A quoted or bracketed key is kept whole even when it contains a dot.
		assertEquals("a.b", object.getFirstKey("\"a.b\".c", next));
		assertEquals(".c", next.value);
		assertEquals("a", object.getFirstKey("[\"a\"].b", next));
		assertEquals(".b", next.value);
		JsonArray array = new JsonArray();
		// On an array, "[2]" gives index 2. A segment that is not an index gives -1 and sets
		// next.value to null.
		assertEquals(2, array.getFirstKey("[2].a", next));
		assertEquals(".a", next.value);
		assertEquals(-1, array.getFirstKey("a", next));
		assertNull(next.value);
	}
}
