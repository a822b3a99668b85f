/*
 * Stand-in for the data of the rental backend at https://www.rental.example/api: the state that
 * RentalServer keeps in memory, loaded from the class-path seed /seed.json. Tests may change it
 * between requests through RentalServer.state().
 */
package rental.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    public List<Store> stores = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Enterprise> enterprises = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    /** A user's key to one gate of one room; the key string and MAC are the gate's. */
    public List<Key> keys = new ArrayList<>();
    /** Notices (user_id 0: for everyone) and per-user messages such as repair receipts. */
    public List<Notice> messages = new ArrayList<>();
    public List<FundLog> fund_logs = new ArrayList<>();
    public List<Repair> repairs = new ArrayList<>();
    public List<Kitchen> kitchen_bookings = new ArrayList<>();
    /** Fixed tokens (token to user id), besides those that login issues. */
    public Map<String, Integer> tokens = new HashMap<>();
    /** The newest app version, or null when there is none to offer. */
    public Version version;
    public int exit_update;
    /** Price of one wifi day, for wifi top-ups. */
    public int wifi_day_price = 1;
    /** Next id for anything created at run time. */
    public int next_id = 100;

    public static class Store {
        public int id;
        public String name;
        public String address;
        public List<String> images = new ArrayList<>();
        /** Bed count of a room to its monthly price, e.g. {"4": "800"}. */
        public Map<String, String> price = new HashMap<>();
    }

    public static class Room {
        public int id;
        public int store_id;
        public String name;
        public String room_no;
        public int bed_num;
        /** " " no limit, "m" or "f". */
        public String gender;
        public String unit;
        public List<String> images = new ArrayList<>();
        public List<Gate> gates = new ArrayList<>();
    }

    public static class Gate {
        public String gate_no;
        public String dev_mac;
        public String key;
    }

    public static class User {
        public int id;
        public String mobile;
        /** null: the account has no password yet (a member added by an enterprise). */
        public String password;
        /** 0 tenant, 1 enterprise, 2 manager. */
        public int user_type;
        public String nick;
        public String gender;
        public String avatar = "";
        public BigDecimal funds = BigDecimal.ZERO;
        public int water_balance;
        public int electricity_balance;
        public int wifi_residual;
        public int enterprise_id;
        /** 0 not audited, 1 audited, 2 waiting. */
        public int enterprise_audit;
        public String ID_no = "";
        public String ID_frontal = "";
        public String ID_negative = "";
        public String ID_handheld = "";
        public String created_at;
    }

    public static class Enterprise {
        public int id;
        public int user_id;
        public String name;
        public String contact_name;
        public String business_license = "";
        public int audit;
    }

    public static class Order {
        public int id;
        public String order_no;
        /** 2 a room booking, 1 a top-up. */
        public int kind;
        public int user_id;
        public int room_id;
        public int months;
        public int pay_months;
        public int unit_price;
        public int deposit_price;
        /** The amount of a top-up. */
        public String amount = "0";
        public String start_date = "";
        public String end_date = "";
        /** 0 unpaid, 2 paid and running, -1 cancelled. */
        public int status;
        public int pay_type;
        public String created_at;
        public List<Bed> beds = new ArrayList<>();
    }

    /** An occupied bed of an order's room. */
    public static class Bed {
        public int id;
        public int bed_no;
        public int user_id;
        /** 0 waiting, 1 living there, 2 leaving. */
        public int status;
        public String start_date;
        public String end_date;
    }

    public static class Key {
        public int user_id;
        public int room_id;
        public String gate_no;
    }

    public static class Notice {
        public int id;
        public int user_id;
        /** 2 a repair. */
        public int msg_kind;
        public String msg_content;
        public String created_at;
    }

    public static class FundLog {
        public int id;
        public int user_id;
        /** 0 water, 1 electricity, 2 wifi, 3 rent, 4 top-up. */
        public int kind;
        public String desc;
        /** Signed amount, e.g. "-50.00". */
        public String fund;
        /** "1" income, "0" spending. */
        public String revenue_type;
        public String code = "";
        public String created_at;
    }

    public static class Repair {
        public int id;
        public int user_id;
        public int store_id;
        public String address;
        public String content;
        public List<String> images = new ArrayList<>();
        public String created_at;
    }

    public static class Kitchen {
        public int id;
        public int user_id;
        public int store_id;
        public String start_time;
        public String end_time;
    }

    public static class Version {
        public String version;
        public String title;
        public int version_code;
        public String url;
        public String content;
        public int status;
    }

    static State load(String resource) {
        InputStreamReader reader = new InputStreamReader(State.class.getResourceAsStream(resource), StandardCharsets.UTF_8);
        return new Gson().fromJson(reader, State.class);
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    public Store store(int id) {
        for (Store s : stores) if (s.id == id) return s;
        return null;
    }

    public Room room(int id) {
        for (Room r : rooms) if (r.id == id) return r;
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    public Enterprise enterprise(int id) {
        for (Enterprise e : enterprises) if (e.id == id) return e;
        return null;
    }
}
