/*
 * Fixed lookup tables that map stored value codes to Bengali display labels, plus helpers that
 * resolve division and district codes to labels and turn a map into picker options. LinkedHashMap
 * keeps insertion order, so options appear in the order written here.
 */
package app.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class Options {

	public static final LinkedHashMap<String, String> RELIGIONS = MapsKt.linkedMapOf(
		new Pair("islam", "ইসলাম"),
		new Pair("hinduism", "হিন্দু"),
		new Pair("christianity", "খ্রিস্টান"),
		new Pair("buddhism", "বৌদ্ধ"),
		new Pair("other", "অন্যান্য")
	);

	public static final LinkedHashMap<String, String> MARITAL_STATUSES = MapsKt.linkedMapOf(
		new Pair("single", "অবিবাহিত"),
		new Pair("divorced", "ডিভোর্সড"),
		new Pair("widowed", "বিধবা/বিপত্নীক")
	);

	public static final LinkedHashMap<String, String> SKIN_TONES = MapsKt.linkedMapOf(
		new Pair("very_fair", "উজ্জ্বল ফর্সা"),
		new Pair("fair", "ফর্সা"),
		new Pair("medium", "মাঝারি"),
		new Pair("dark", "শ্যামলা")
	);

	public static final LinkedHashMap<String, String> PROFILE_STATUSES = MapsKt.linkedMapOf(
		new Pair("draft", "খসড়া"),
		new Pair("pending_review", "যাচাই অপেক্ষায়"),
		new Pair("active", "সক্রিয়"),
		new Pair("paused", "স্থগিত"),
		new Pair("suspended", "নিষ্ক্রিয়")
	);

	/**
	 * Both unverified and none map to the same label, so a reverse lookup by label is not unique.
	 */
	public static final LinkedHashMap<String, String> VERIFICATION_STATUSES = MapsKt.linkedMapOf(
		new Pair("unverified", "জমা হয়নি"),
		new Pair("none", "জমা হয়নি"),
		new Pair("pending", "যাচাই চলছে"),
		new Pair("verified", "যাচাইকৃত"),
		new Pair("rejected", "বাতিল")
	);

	public static final LinkedHashMap<String, String> ACCOUNT_TYPES = MapsKt.linkedMapOf(
		new Pair("self", "নিজের"),
		new Pair("guardian", "অভিভাবক")
	);

	public static final LinkedHashMap<String, String> GENDERS = MapsKt.linkedMapOf(
		new Pair("male", "পাত্র"),
		new Pair("female", "পাত্রী")
	);

	public static final LinkedHashMap<String, String> REQUEST_STATUSES = MapsKt.linkedMapOf(
		new Pair("pending", "অপেক্ষায়"),
		new Pair("accepted", "গৃহীত"),
		new Pair("declined", "না বলা হয়েছে")
	);

	/**
	 * Linear search over the divisions; an unknown code comes back as given, and null becomes an
	 * empty string.
	 */
	public static String findLabel(String value) {

		for (Division d : DivisionCatalog.divisions) {

			if (d.value.equals(value)) return d.label;
		}

		return value == null ? "" : value;
	}

	/**
	 * Searches every district of every division in order and returns the first match; misses fall
	 * back the same way as findLabel.
	 */
	public static String findSubLabel(String value) {

		for (Division div : DivisionCatalog.divisions) {

			for (District c : div.districts) {

				if (c.value.equals(value)) return c.label;
			}
		}

		return value == null ? "" : value;
	}

	public static ArrayList<Pair> toOptionList(String placeholder, Map<?, ?> map) {

		ArrayList<Pair> opts = new ArrayList();

		// A non-null placeholder becomes the first option with an empty key, so a placeholder with
		// RELIGIONS gives six pairs, the first mapping the empty key to the placeholder.
		if (placeholder != null) {

			opts.add(new Pair("", placeholder));
		}

		for (Map.Entry<?, ?> e : map.entrySet()) {
			opts.add(new Pair(e.getKey(), e.getValue()));
		}

		return opts;

	}

}
