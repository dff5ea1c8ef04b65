/*
 * Holds a fixed catalogue of eight divisions, each with its own list of districts, built once in
 * the static initializer. Each District and Division gets an English name and a Bengali-script
 * name, and each Division also gets its district list. Nothing here sorts, filters or checks the
 * entries, so list order is exactly the order written.
 */
package app.ui;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Abstract and without instance members, so it is used only through the static divisions field.
 */
public abstract class DivisionCatalog {

    /**
     * Set once when the class is initialized. Order is Dhaka, Chattogram, Rajshahi, Khulna,
     * Barishal, Sylhet, Rangpur, Mymensingh, with 13, 11, 8, 10, 6, 4, 8 and 4 districts, 64 in
     * all.
     */
    public static final List<Division> divisions;

    static {
        District dhaka = new District("Dhaka", "ঢাকা");
        District faridpur = new District("Faridpur", "ফরিদপুর");
        District gazipur = new District("Gazipur", "গাজীপুর");
        District gopalganj = new District("Gopalganj", "গোপালগঞ্জ");
        District kishoreganj = new District("Kishoreganj", "কিশোরগঞ্জ");
        District madaripur = new District("Madaripur", "মাদারীপুর");
        District manikganj = new District("Manikganj", "মানিকগঞ্জ");
        District munshiganj = new District("Munshiganj", "মুন্সীগঞ্জ");
        District narayanganj = new District("Narayanganj", "\u09a8\u09be\u09b0\u09be\u09af\u09bc\u09a3\u0997\u099e\u09cd\u099c");
        District narsingdi = new District("Narsingdi", "নরসিংদী");
        District rajbari = new District("Rajbari", "\u09b0\u09be\u099c\u09ac\u09be\u09a1\u09bc\u09c0");
        District shariatpur = new District("Shariatpur", "\u09b6\u09b0\u09c0\u09af\u09bc\u09a4\u09aa\u09c1\u09b0");
        District tangail = new District("Tangail", "টাঙ্গাইল");
        // The written order is kept and is not alphabetical in every division; Chattogram lists
        // Cumilla before Cox's Bazar, for example. Code that depends on positions must change
        // along with this order.
        List dhakaDistricts = CollectionsKt.listOf(dhaka, faridpur, gazipur, gopalganj, kishoreganj, madaripur, manikganj, munshiganj, narayanganj, narsingdi, rajbari, shariatpur, tangail);

        // Division and district names can be equal, as "Dhaka" is here, so a name alone does not
        // tell which level an entry belongs to.
        Division dhakaDivision = new Division("Dhaka", "ঢাকা", dhakaDistricts);
        // The remaining divisions build their districts inline rather than through named locals;
        // the resulting lists are the same kind.
        List chattogramDistricts = CollectionsKt.listOf(
                new District("Bandarban", "বান্দরবান"), new District("Brahmanbaria", "\u09ac\u09cd\u09b0\u09be\u09b9\u09cd\u09ae\u09a3\u09ac\u09be\u09a1\u09bc\u09bf\u09af\u09bc\u09be"),
                new District("Chandpur", "চাঁদপুর"), new District("Chattogram", "চট্টগ্রাম"),
                new District("Cumilla", "কুমিল্লা"), new District("Cox's Bazar", "কক্সবাজার"),
                new District("Feni", "ফেনী"), new District("Khagrachhari", "\u0996\u09be\u0997\u09a1\u09bc\u09be\u099b\u09a1\u09bc\u09bf"),
                new District("Lakshmipur", "লক্ষ্মীপুর"), new District("Noakhali", "\u09a8\u09cb\u09af\u09bc\u09be\u0996\u09be\u09b2\u09c0"),
                new District("Rangamati", "রাঙ্গামাটি")
        );
        Division chattogramDivision = new Division("Chattogram", "চট্টগ্রাম", chattogramDistricts);
        List rajshahiDistricts = CollectionsKt.listOf(
                new District("Bogura", "\u09ac\u0997\u09c1\u09a1\u09bc\u09be"), new District("Joypurhat", "\u099c\u09af\u09bc\u09aa\u09c1\u09b0\u09b9\u09be\u099f"),
                new District("Naogaon", "নওগাঁ"), new District("Natore", "নাটোর"),
                new District("Chapainawabganj", "চাঁপাইনবাবগঞ্জ"), new District("Pabna", "পাবনা"),
                new District("Rajshahi", "রাজশাহী"), new District("Sirajganj", "সিরাজগঞ্জ")
        );
        Division rajshahiDivision = new Division("Rajshahi", "রাজশাহী", rajshahiDistricts);
        List khulnaDistricts = CollectionsKt.listOf(
                new District("Bagerhat", "বাগেরহাট"), new District("Chuadanga", "\u099a\u09c1\u09af\u09bc\u09be\u09a1\u09be\u0999\u09cd\u0997\u09be"),
                new District("Jashore", "যশোর"), new District("Jhenaidah", "ঝিনাইদহ"),
                new District("Khulna", "খুলনা"), new District("Kushtia", "\u0995\u09c1\u09b7\u09cd\u099f\u09bf\u09af\u09bc\u09be"),
                new District("Magura", "মাগুরা"), new District("Meherpur", "মেহেরপুর"),
                new District("Narail", "\u09a8\u09a1\u09bc\u09be\u0987\u09b2"), new District("Satkhira", "সাতক্ষীরা")
        );
        Division khulnaDivision = new Division("Khulna", "খুলনা", khulnaDistricts);
        List barishalDistricts = CollectionsKt.listOf(
                new District("Barguna", "বরগুনা"), new District("Barishal", "বরিশাল"),
                new District("Bhola", "ভোলা"), new District("Jhalokati", "ঝালকাঠি"),
                new District("Patuakhali", "\u09aa\u099f\u09c1\u09af\u09bc\u09be\u0996\u09be\u09b2\u09c0"), new District("Pirojpur", "পিরোজপুর")
        );
        Division barishalDivision = new Division("Barishal", "বরিশাল", barishalDistricts);
        List sylhetDistricts = CollectionsKt.listOf(
                new District("Habiganj", "হবিগঞ্জ"), new District("Moulvibazar", "মৌলভীবাজার"),
                new District("Sunamganj", "সুনামগঞ্জ"), new District("Sylhet", "সিলেট")
        );
        Division sylhetDivision = new Division("Sylhet", "সিলেট", sylhetDistricts);
        List rangpurDistricts = CollectionsKt.listOf(
                new District("Dinajpur", "দিনাজপুর"), new District("Gaibandha", "গাইবান্ধা"),
                new District("Kurigram", "\u0995\u09c1\u09a1\u09bc\u09bf\u0997\u09cd\u09b0\u09be\u09ae"), new District("Lalmonirhat", "লালমনিরহাট"),
                new District("Nilphamari", "নীলফামারী"), new District("Panchagarh", "\u09aa\u099e\u09cd\u099a\u0997\u09a1\u09bc"),
                new District("Rangpur", "রংপুর"), new District("Thakurgaon", "ঠাকুরগাঁও")
        );
        Division rangpurDivision = new Division("Rangpur", "রংপুর", rangpurDistricts);
        List mymensinghDistricts = CollectionsKt.listOf(
                new District("Jamalpur", "জামালপুর"), new District("Mymensingh", "\u09ae\u09af\u09bc\u09ae\u09a8\u09b8\u09bf\u0982\u09b9"),
                new District("Netrokona", "নেত্রকোণা"), new District("Sherpur", "শেরপুর")
        );
        // The Bengali name here is the same escaped literal as the Mymensingh district's name
        // above.
        Division mymensinghDivision = new Division("Mymensingh", "\u09ae\u09af\u09bc\u09ae\u09a8\u09b8\u09bf\u0982\u09b9", mymensinghDistricts);
        // Adding a division means creating it above and also adding it to this call; leaving it
        // out of the call keeps it out of the catalogue.
        divisions = CollectionsKt.listOf(dhakaDivision, chattogramDivision, rajshahiDivision, khulnaDivision, barishalDivision, sylhetDivision, rangpurDivision, mymensinghDivision);
    }
}
