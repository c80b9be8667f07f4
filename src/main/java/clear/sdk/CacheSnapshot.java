/*
 * Models a cached snapshot as nested wire messages: a list of pages, an optional tag header, a
 * label-to-thumbnail map and a version number. Each message is decoded by mergeFrom, encoded by
 * writeTo, and sized by computeSize. Parsing runs top-down: the snapshot reads pages, each page
 * reads its bounds, key-value items and sections, and each section reads its dimensions. The
 * keyMap and valueMap at each level are handed to child pages and sections before they are parsed,
 * so 16-byte records go through MessageCodec.intern and strings through FileNames.resolveName.
 * Most integer fields mean unset at -1 and are then left off the wire.
 */
package clear.sdk;

import android.text.TextUtils;

import clear.sdk.MessageCodec.ByteString2;
import clear.sdk.MessageCodec.Message2;
import clear.sdk.MessageCodec.ParseException;
import clear.sdk.MessageCodec.CodedReader;
import clear.sdk.MessageCodec.CodedWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Top-level message; the constructor's reset leaves empty pages and thumbnails, a null header and
 * version 0.
 */
public class CacheSnapshot implements Message2 {
	/**
	 * Both maps are handed to each PageEntry in mergeFrom before the entry is parsed, and the
	 * entry passes them on to its sections.
	 */
	private Map<ByteString2, ByteString2> keyMap = null;
	private Map<String, String> valueMap = null;
	public CacheSnapshot()
	{
		reset();
	}
	/**
	 * One page of the snapshot. Its keyMap and valueMap must be set before mergeFrom, because
	 * parsing reads them directly while interning records and resolving names.
	 */
	public static class PageEntry implements Message2
	{
		private Map<ByteString2, ByteString2> keyMap = null;
		private Map<String, String> valueMap = null;
		public int kind;
		public String title;
		public Bounds info;
		public long size;
		public List<Messages.KeyValue> items;
		public List<ByteString2> blobs;
		public List<String> labels;
		public List<Section2> groups;
		public PageEntry()
		{
			reset();
		}
		public void setKeyMap(Map<ByteString2, ByteString2> map)
		{
			this.keyMap = map;
		}
		public void setValueMap(Map<String, String> map)
		{
			this.valueMap = map;
		}
		/**
		 * Restores the unset state: kind -1, an empty title and empty lists, a fresh Bounds with
		 * every side -1, and size 0. Size 0 is not the -1 marker that writeTo omits, so a reset
		 * page still writes field 8.
		 */
		public void reset()
		{
			this.kind = -1;
			this.title = "";
			this.info = new Bounds();
			this.size = 0L;
			this.items = new ArrayList<Messages.KeyValue>();
			this.blobs = new ArrayList<ByteString2>();
			this.labels = new ArrayList<String>();
			this.groups = new ArrayList<Section2>();
		}
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			// With nullable true and a null input, returns false without touching fields. With
			// nullable false and a null input, the first readTag fails and the catch below turns
			// that into ParseException.invalidProtocol.
			if (!nullable || input != null) {
				try {
					// Clearing first means nothing from earlier data survives, and repeated fields
					// accumulate from empty lists.
					reset();
					// Only a zero tag ends the loop; every other tag is dispatched on its field
					// number.
					for (boolean done = false; !done; ) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							/* int32 */
							case 1: {
								kind = input.readInt32();
								break;
							}
							/* string */
							case 2: {
								title = input.readString();
								// The raw title is replaced by whatever FileNames.resolveName
								// returns for it under valueMap, so valueMap must already be set.
								title = FileNames.resolveName(title, valueMap);
								break;
							}
							case 3: {
								ByteString2 fileRecord = input.readBytes();
								// each record must be exactly 16 bytes long
								if (fileRecord == null) {
									// Throwing here jumps to the catch below, so a single bad
									// record, say one of 15 or 20 bytes, fails the whole page: it
									// is rethrown as invalidProtocol, or reported as false when
									// nullable.
									throw ParseException.invalidProtocol();
								} else if (fileRecord.size() != 16) {
									throw ParseException.invalidProtocol();
								}
								// The lists are public and a caller may have set them to null, so
								// each add path recreates its list first.
								if (blobs == null) {
									blobs = new ArrayList<ByteString2>();
								}
								// The list stores the value returned by MessageCodec.intern for
								// this record and keyMap.
								blobs.add(MessageCodec.intern(fileRecord, keyMap));
								break;
							}
							/* string */
							case 4: {
								String blobName = input.readString();
								if (labels == null) {
									labels = new ArrayList<String>();
								}
								// Each label is resolved the same way as the title and then
								// appended, so duplicates are kept in arrival order.
								labels.add(FileNames.resolveName(blobName, valueMap));
								break;
							}

							case 5: {
								// A fresh Bounds for each field 5 means a repeated field keeps
								// only the last occurrence instead of merging into the earlier
								// one.
								info = new Bounds();
								input.readMessage(info);
								break;
							}

							case 6: {
								// KeyValue's own mergeFrom demands a non-empty key and a present
								// value.
								Messages.KeyValue item = new Messages.KeyValue();
								input.readMessage(item);
								if (items == null) {
									items = new ArrayList<Messages.KeyValue>();
								}
								items.add(item);
								break;
							}
							case 7: {
								Section2 section = new Section2();
								// The section gets the maps before readMessage, because its own
								// mergeFrom interns records and resolves its caption while it
								// parses.
								section.setKeyMap(keyMap);
								section.setValueMap(valueMap);
								input.readMessage(section);
								if (groups == null) {
									groups = new ArrayList<Section2>();
								}
								groups.add(section);
								break;
							}
							/* int64 */
							case 8: {
								size = input.readInt64();
								break;
							}
							// Unknown field numbers are skipped, so extra fields in the input do
							// not stop parsing.
							default: {
								input.skipField(tag);
							}
						}
					}
				} catch (Exception ex) {
					// nullable picks the failure mode: false rethrows a uniform invalidProtocol,
					// true returns false. Either way, fields read before the failure stay set.
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}
				
				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				System.currentTimeMillis();
				// Fields are written in field-number order, 1 to 8. computeSize repeats every
				// condition below, so the two must change together.
				if (kind != -1) {
					output.writeInt32(1, kind);
				}
				
				// An empty title is left out; TextUtils.isEmpty treats null the same way.
				if (!TextUtils.isEmpty(title)) {
					output.writeString(2, title);
				}
				
				// Null elements inside the repeated lists are skipped rather than failing the
				// write.
				if (blobs != null) {
					for (ByteString2 element : blobs) {
						if (element != null) {
							output.writeBytes(3, element);
						}
					}
				}
				
				if (labels != null) {
					for (String element : labels) {
						if (element != null) {
							output.writeString(4, element);
						}
					}
				}
				// info is non-null after reset, so a page writes field 5 even when every side is
				// -1 and the nested message is empty.
				if (info != null) {
					output.writeMessage(5, info);
				}
				
				if (items != null) {
					for (Messages.KeyValue element : items) {
						if (element != null) {
							output.writeMessage(6, element);
						}
					}
				}
				
				if (groups != null) {
					for (Section2 element : groups) {
						if (element != null) {
							output.writeMessage(7, element);
						}
					}
				}

				// Only -1 is omitted, so a size of 0, the reset value, is still written as field
				// 8.
				if (size != -1L) {
					output.writeInt64(8, size);
				}
			} catch (Exception ex) {
				return false;
			}

			return true;
		}
		/**
		 * Adds the encoded size of each field under the same conditions writeTo uses. Unlike
		 * writeTo, it lets exceptions propagate instead of returning a flag.
		 */
		@Override
		public int computeSize()
				throws Exception
		{
			int n = 0;

			if (kind != -1) {
				n += CodedWriter.computeInt32Size(1, kind);
			}

			if (!TextUtils.isEmpty(title)) {
				n += CodedWriter.computeStringSize(2, title);
			}

			if (blobs != null) {
				for (ByteString2 element : blobs) {
					if (element != null) {
						n += CodedWriter.computeBytesSize(3, element);
					}
				}
			}

			if (labels != null) {
				for (String element : labels) {
					if (element != null) {
						n += CodedWriter.computeStringSize(4, element);
					}
				}
			}
			if (info != null) {
				n += CodedWriter.computeMessageSize(5, info);
			}

			if (items != null) {
				for (Messages.KeyValue element : items) {
					if (element != null) {
						n += CodedWriter.computeMessageSize(6, element);
					}
				}
			}

			if (groups != null) {
				for (Section2 element : groups) {
					if (element != null) {
						n += CodedWriter.computeMessageSize(7, element);
					}
				}
			}

			if (size != -1L) {
				n += CodedWriter.computeInt64Size(8, size);
			}

			return n;
		}
	}
	/**
	 * Holds a single zigzag32 read from field 1, where -1 means unset.
	 */
	public static class ThumbnailRef implements Message2
	{
		public int code;
		public ThumbnailRef()
		{
			reset();
		}
		public void reset()
		{
			this.code = -1;
		}
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			// There is no reset here, so when field 1 is absent, code keeps whatever value it
			// already held.
			if (!nullable || input != null) {
				try {
					for (boolean done = false; !done; ) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							case 1: {
								// Read as a zigzag32 varint, matching writeTo.
								code = input.readUInt32();
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}
				
				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				// A code of -1 is not written at all, so a fresh ThumbnailRef encodes to zero
				// bytes.
				if (code != -1) {
					output.writeSInt32(1, code);
				}
			} catch (Exception ex) {
				return false;
			}
			return true;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			int n = 0;

			if (code != -1) {
				// A signed field costs the varint size of its zigzag form; for example, 5 becomes
				// 10 and -3 becomes 5, each one byte.
				n += CodedWriter.computeInt32Size(1, CodedWriter.encodeZigZag32(code));
			}
			return n;
		}
	}
	/**
	 * Four int32 sides, each written only when it is not -1. mergeFrom does not reset, so sides
	 * missing from the input keep their current values; PageEntry always parses into a fresh
	 * Bounds.
	 */
	public static class Bounds implements Message2
	{
		public int left;
		public int top;
		public int right;
		public int bottom;
		public Bounds()
		{
			reset();
		}
		public void reset()
		{
			this.left = -1;
			this.top = -1;
			this.right = -1;
			this.bottom = -1;
		}
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					for (boolean done = false; !done; ) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							/* int32 */
							case 1: {
								left = input.readInt32();
								break;
							}
							/* int32 */
							case 2: {
								top = input.readInt32();
								break;
							}
							/* int32 */
							case 3: {
								right = input.readInt32();
								break;
							}
							/* int32 */
							case 4: {
								bottom = input.readInt32();
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}
				
				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				if (left != -1) {
					output.writeInt32(1, left);
				}
				if (top != -1) {
					output.writeInt32(2, top);
				}
				if (right != -1) {
					output.writeInt32(3, right);
				}
				if (bottom != -1) {
					output.writeInt32(4, bottom);
				}
			} catch (Exception ex) {
				return false;
			}
			
			return true;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			int n = 0;

			if (left != -1) {
				n += CodedWriter.computeInt32Size(1, left);
			}
			if (top != -1) {
				n += CodedWriter.computeInt32Size(2, top);
			}
			if (right != -1) {
				n += CodedWriter.computeInt32Size(3, right);
			}
			if (bottom != -1) {
				n += CodedWriter.computeInt32Size(4, bottom);
			}

			return n;
		}
	}
	/**
	 * Three int32 values, each written only when it is not -1. Like Bounds, mergeFrom does not
	 * reset, and Section2 always parses into a fresh instance.
	 */
	public static class Dimensions implements Message2
	{
		public int width;
		public int height;
		public int depth;
		public Dimensions()
		{
			reset();
		}
		public void reset()
		{
			this.width = -1;
			this.height = -1;
			this.depth = -1;
		}
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					for (boolean done = false; !done; ) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							/* int32 */
							case 1: {
								width = input.readInt32();
								break;
							}
							/* int32 */
							case 2: {
								height = input.readInt32();
								break;
							}
							/* int32 */
							case 3: {
								depth = input.readInt32();
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}
				
				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				if (width != -1) {
					output.writeInt32(1, width);
				}
				if (height != -1) {
					output.writeInt32(2, height);
				}
				if (depth != -1) {
					output.writeInt32(3, depth);
				}
			} catch (Exception ex) {
				return false;
			}
			
			return true;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			int n = 0;

			if (width != -1) {
				n += CodedWriter.computeInt32Size(1, width);
			}
			if (height != -1) {
				n += CodedWriter.computeInt32Size(2, height);
			}
			if (depth != -1) {
				n += CodedWriter.computeInt32Size(3, depth);
			}

			return n;
		}
	}
	/**
	 * A section of a page. It interns its 16-byte records and resolves its caption through keyMap
	 * and valueMap, just as PageEntry does, so the setters must run before mergeFrom.
	 */
	public static class Section2 implements Message2
	{
		private Map<ByteString2, ByteString2> keyMap = null;
		private Map<String, String> valueMap = null;
		public int index;
		public Dimensions meta;
		public List<ByteString2> lines;
		public String caption;
		public int flags;
		public List<Messages.KeyValue> extras;
		public Section2()
		{
			reset();
		}
		public void setKeyMap(Map<ByteString2, ByteString2> map)
		{
			this.keyMap = map;
		}
		public void setValueMap(Map<String, String> map)
		{
			this.valueMap = map;
		}
		/**
		 * index and flags reset to 0, not -1, so a reset section still writes fields 1 and 6 as
		 * zero, and the fresh meta is written as field 4.
		 */
		public void reset()
		{
			this.lines = new ArrayList<ByteString2>();
			this.extras = new ArrayList<Messages.KeyValue>();
			this.meta = new Dimensions();
			this.caption = "";
			this.index = 0;
			this.flags = 0;
		}
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					// Starting from reset keeps records and extras from piling up across repeated
					// reads of the same object.
					reset();
					for (boolean done = false; !done; ) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							/* int32 */
							case 1: {
								index = input.readInt32();
								break;
							}
							case 2: {
								ByteString2 fileRecord = input.readBytes();
								// each record must be exactly 16 bytes long
								if (fileRecord == null) {
									// As in PageEntry, a null record or one whose length is not 16
									// is turned by the catch into invalidProtocol, or into false
									// when nullable.
									throw ParseException.invalidProtocol();
								} else if (fileRecord.size() != 16) {
									throw ParseException.invalidProtocol();
								}
								if (lines == null) {
									lines = new ArrayList<ByteString2>();
								}
								// Stored as returned by MessageCodec.intern with keyMap.
								lines.add(MessageCodec.intern(fileRecord, keyMap));
								break;
							}
							/* string */
							case 3: {
								caption = input.readString();
								// The caption is replaced by its resolved form under valueMap.
								caption = FileNames.resolveName(caption, valueMap);
								break;
							}
							case 4: {
								// Each field 4 replaces meta with a new Dimensions, so the last
								// occurrence wins.
								meta = new Dimensions();
								input.readMessage(meta);
								break;
							}
							case 5: {
								Messages.KeyValue extra = new Messages.KeyValue();
								input.readMessage(extra);
								if (extras == null) {
									extras = new ArrayList<Messages.KeyValue>();
								}
								extras.add(extra);
								break;
							}
							/* int32 */
							case 6: {
								flags = input.readInt32();
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}

				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				System.currentTimeMillis();
				if (index != -1) {
					output.writeInt32(1, index);
				}
				
				if (lines != null) {
					for (ByteString2 element : lines) {
						if (element != null) {
							output.writeBytes(2, element);
						}
					}
				}
				
				if (!TextUtils.isEmpty(caption)) {
					output.writeString(3, caption);
				}
				if (meta != null) {
					output.writeMessage(4, meta);
				}
				
				if (extras != null) {
					for (Messages.KeyValue element : extras) {
						if (element != null) {
							output.writeMessage(5, element);
						}
					}
				}
				if (flags != -1) {
					output.writeInt32(6, flags);
				}
			} catch (Exception ex) {
				return false;
			}

			return true;
		}
		/**
		 * Uses the same conditions as writeTo, field by field, so the size matches what writeTo
		 * emits.
		 */
		@Override
		public int computeSize()
				throws Exception
		{
			int n = 0;

			if (index != -1) {
				n += CodedWriter.computeInt32Size(1, index);
			}

			if (lines != null) {
				for (ByteString2 element : lines) {
					if (element != null) {
						n += CodedWriter.computeBytesSize(2, element);
					}
				}
			}

			if (!TextUtils.isEmpty(caption)) {
				n += CodedWriter.computeStringSize(3, caption);
			}
			if (meta != null) {
				n += CodedWriter.computeMessageSize(4, meta);
			}

			if (extras != null) {
				for (Messages.KeyValue element : extras) {
					if (element != null) {
						n += CodedWriter.computeMessageSize(5, element);
					}
				}
			}
			if (flags != -1) {
				n += CodedWriter.computeInt32Size(6, flags);
			}
			return n;
		}
	}
	/**
	 * Repeated tag names in field 1 plus a timestamp in field 100. A timestamp of 0 means unset
	 * and is neither written nor counted.
	 */
	public static class TagList implements Message2
	{
		public List<String> tags;
		public long timestamp;
		public TagList()
		{
			reset();
		}
		public void reset()
		{
			this.tags = new ArrayList<String>();
			this.timestamp = 0L;
		}
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					// Only the tag list is cleared here; timestamp keeps its prior value if field
					// 100 is absent.
					this.tags = new ArrayList<String>();
					for (boolean isDone = false; !isDone;) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									isDone = true;
								}
								break;
							}
							case 1: {
								String tagName = input.readString();
								// A null result is not added, but an empty string is.
								if (tagName != null) {
									this.tags.add(tagName);
								}
								break;
							}
							case 100: {
								timestamp = input.readInt64();
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}

				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				if (tags != null) {
					for (String name : tags) {
						if (name != null) {
							output.writeString(1, name);
						}
					}
				}
				if (timestamp != 0) {
					output.writeInt64(100, timestamp);
				}
			} catch (Exception ex) {
				return false;
			}
			return true;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			int n = 0;

			if (tags != null) {
				for (String name : tags) {
					if (name != null) {
						n += CodedWriter.computeStringSize(1, name);
					}
				}
			}
			if (timestamp != 0) {
				n += CodedWriter.computeInt64Size(100, timestamp);
			}
			return n;
		}
	}
	/**
	 * Pages in the order they were read.
	 */
	public List<PageEntry> pages;
	/**
	 * Keyed by the label after FileNames.resolveName; each value is decoded from an Attachment's
	 * bytes.
	 */
	public Map<String, ThumbnailRef> thumbnails;
	/**
	 * Boxed so that null, unlike 0, leaves field 1000 off the wire.
	 */
	public Long version;
	
	/**
	 * Null until a field 2 is read or assigned, and written only when set.
	 */
	public TagList header;
	/**
	 * version resets to 0L, not null, so a reset snapshot still writes field 1000.
	 */
	public void reset()
	{
		this.pages = new ArrayList<PageEntry>();
		this.thumbnails = new HashMap<String, ThumbnailRef>();
		this.version = 0L;
		this.header = null;
	}
	@Override
	public boolean mergeFrom(CodedReader input, boolean nullable)
				throws Exception
	{
		if (!nullable || input != null) {
			try {
				// Clearing first drops pages, thumbnails and header from any earlier parse of this
				// object.
				reset();
				boolean done;
				for (done = false; !done;) {
					int tag = input.readTag();
					switch (CodedReader.getTagFieldNumber(tag)) {
						case 0: {
							if (tag == 0) {
								done = true;
							}
							break;
						}
						case 0x01: {
							PageEntry entry = new PageEntry();
							// The entry receives this snapshot's maps before readMessage, so
							// interning and name resolution inside it use them.
							entry.setKeyMap(this.keyMap);
							entry.setValueMap(valueMap);
							input.readMessage(entry);
							this.pages.add(entry);
							break;
						}
						case 0x02: {
							// A later field 2 replaces an earlier header.
							header = new TagList();
							input.readMessage(header);
							break;
						}
						case 0x03: {
							// A thumbnail arrives as an Attachment whose data bytes are themselves
							// an encoded ThumbnailRef, so it is decoded twice: first the wrapper,
							// then the bytes. Attachment's own mergeFrom rejects an empty label.
							Messages.Attachment thumbnail = new Messages.Attachment();
							input.readMessage(thumbnail);
							if (thumbnail.data != null) {
								ThumbnailRef thumbref = new ThumbnailRef();
								byte[] buf = thumbnail.data.toByteArray();
								// parseFrom reads data.size() bytes from index 0. If it returns
								// false, this thumbnail is dropped and parsing of the snapshot
								// continues.
								if (MessageCodec.parseFrom(thumbref, buf, 0, thumbnail.data.size())) {
									String label = FileNames.resolveName(thumbnail.label, valueMap);
									// HashMap.put means a later thumbnail with the same resolved
									// label replaces the earlier one.
									this.thumbnails.put(label, thumbref);
								}
							}
							break;
						}

						case 1000: {
							this.version = input.readInt64();
							break;
						}

						default: {
							input.skipField(tag);
						}
					}
				}
			} catch (Exception ex) {
				// Same failure mode as the nested messages: rethrow invalidProtocol when not
				// nullable, otherwise return false.
				if (!nullable) {
					throw ParseException.invalidProtocol();
				}
				return false;
			}
			
			return true;
		}
		return false;
	}
	@Override
	public boolean writeTo(CodedWriter output)
	{
		try {
			if (this.pages != null) {
				for (PageEntry element : this.pages) {
					if (element != null) {
						// Pages go out as field 1 in list order; null entries are skipped.
						output.writeMessage(0x01, element);
					}
				}
			}

			if (header != null) {
				output.writeMessage(0x02, header);
			}

			// Each ThumbnailRef is re-encoded and wrapped in an Attachment labeled with its map
			// key, the reverse of the parse path. HashMap iteration order is unspecified, so
			// thumbnails may be written in a different order than they were read.
			if (this.thumbnails != null) {
				for (Map.Entry<String, ThumbnailRef> entry : this.thumbnails.entrySet()) {
					if (entry.getValue() != null) {
						final ThumbnailRef thumbref = entry.getValue();
						byte[] small = MessageCodec.toBytes(thumbref);
						// A ref for which MessageCodec.toBytes returns null is left out.
						if (small != null) {
							Messages.Attachment thumb = new Messages.Attachment();
							thumb.label = entry.getKey();
							thumb.data = new ByteString2(small);
							output.writeMessage(0x03, thumb);

						}
					}
				}
			}
			// Written whenever non-null, including the reset value 0.
			if (this.version != null) {
				output.writeInt64(1000, this.version);
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}
	/**
	 * Follows writeTo's field order and conditions. Each thumbnail is re-encoded here only to
	 * measure its Attachment, this time through MessageCodec.toBytesSized with 256.
	 */
	@Override
	public int computeSize()
			throws Exception
	{
		int n = 0;
		if (this.pages != null) {
			for (PageEntry element : pages) {
				if (element != null) {
					n += CodedWriter.computeMessageSize(1, element);
				}
			}
		}
		if (this.header != null) {
			n += CodedWriter.computeMessageSize(2, header);
		}
		if (this.thumbnails != null) {
			for (Map.Entry<String, ThumbnailRef> entry : this.thumbnails.entrySet()) {
				if (entry.getValue() != null) {
					final ThumbnailRef thumbref = entry.getValue();
					byte[] small = MessageCodec.toBytesSized(thumbref, 256);
					if (small != null) {
						Messages.Attachment thumb = new Messages.Attachment();
						thumb.label = entry.getKey();
						thumb.data = new ByteString2(small);
						n += CodedWriter.computeMessageSize(3, thumb);
					}
				}
			}
		}

		if (this.version != null) {
			n += CodedWriter.computeInt64Size(1000, this.version);
		}
		return n;
	}
}
