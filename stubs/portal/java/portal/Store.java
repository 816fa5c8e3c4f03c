/*
 * A small stand-in for the HR portal server, written for this project from the app's calls.
 * This file: the data it holds (loaded from seed.json, dates relative to today), and the rules
 * that turn stored punches and leave days into attendance days and deductions.
 */
package portal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {
    public static class Office { public String name, inTime, outTime; public double lat, lng; public int orgId; }
    public static class Manager { public int userId; public String userName, password, name; }
    public static class Team { public int teamId, teamHead; public String teamName, teamColor, entryDate; }
    public static class Employee {
        public int employeeId, teamId;
        public String firstName, middleName, lastName, employeeCode, departmentName, designationName, dob,
                maritalStatus, bloodGroup, mobileNo, homeTelephone, workTelephone, address, city, state, country,
                pincode, permanentAddress, fatherName, motherName, emergencyContact;
        public String fullName() { return firstName + " " + lastName; }
    }
    public static class LeaveType { public int leaveTypeId; public String leaveTypeName, description; public float yearlyLeaves; public boolean backDateAllowed; }
    /** One day of a leave application; status "P" pending, "A" approved, "R" rejected. */
    public static class LeaveDay {
        public int subLeaveApplicationId, leaveApplicationId, employeeId, leaveTypeId, approvedBy;
        public String date, status, reason, applicationDate;
        public boolean isHalfDay;
        Integer wd;
    }
    /** The day's attendance of one employee: source "wifi", "mobile" or "web"; status "A", "P" (awaiting approval) or "R". */
    public static class Punch {
        public int attendanceId, employeeId;
        public String date, inTime, outTime, source, status, inLat, inLong, outLat, outLong;
        boolean absent;
        Integer wd;
    }
    /** One Wi-Fi connection of an employee: in and out times ("HH:mm:ss"; out null while connected). */
    public static class Session { public int employeeId; public String date, in, out; }
    public static class Reward { public int employeeId, entryBy, medal, rewardForMonth; public String entryDate, remark; Integer day; }
    public static class News {
        public long id;
        public String title, by, created, modified, time;
        public List<String> paragraphs = new ArrayList<>(), images = new ArrayList<>();
        public List<Integer> teamIds = new ArrayList<>();
        Integer day;
    }
    /** shareWith 1 everyone, 2 a team (teamId), 3 an employee (employeeId). */
    public static class Doc { public int documentId, shareWith, teamId, employeeId; public String heading, uploadedBy, entryDate, time, fileName; Integer day; }
    /** action 1 attendance, 2 leave, 3 other; approved = resolved. */
    public static class Concern { public int concernId, employeeId, action; public boolean approved; public String date, inTime, outTime, comment; Integer wd; }
    public static class Notification { public int id, type, senderId; public boolean read; public String header, message, date, time; Integer day; }
    public static class StoredFile {
        public final String name, type;
        public final byte[] data;
        public StoredFile(String name, String type, byte[] data) { this.name = name; this.type = type; this.data = data; }
    }

    public Office office;
    public List<Manager> managers = new ArrayList<>();
    public List<Team> teams = new ArrayList<>();
    public List<Employee> employees = new ArrayList<>();
    public List<LeaveType> leaveTypes = new ArrayList<>();
    /** Working-day offsets in the seed (Monday to Friday, 0 = today), dates after loading. */
    public List<Integer> holidayOffsets = new ArrayList<>();
    public transient List<LocalDate> holidays = new ArrayList<>();
    /** Seed: how many months before the current one get default Wi-Fi punches, and their times. */
    public int punchMonths;
    public String defaultIn, defaultOut, lunchOut, lunchIn;
    public List<Punch> punches = new ArrayList<>();
    public List<LeaveDay> leaveDays = new ArrayList<>();
    public transient List<Session> sessions = new ArrayList<>();
    public List<Reward> rewards = new ArrayList<>();
    public List<News> announcements = new ArrayList<>();
    public List<Doc> documents = new ArrayList<>();
    public List<Concern> concerns = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public transient Map<String, StoredFile> files = new HashMap<>();
    public transient Map<String, Manager> tokens = new HashMap<>();
    /** The server's own URL, ending with a slash. */
    public transient String base = "http://127.0.0.1/";

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd'T'HH:mm:ss", Locale.US);
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.US);
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    public static Store load(String seedPath) throws IOException {
        Store s;
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            s = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().fromJson(in, Store.class);
        }
        s.settle();
        return s;
    }

    /** Turns the seed's relative dates into dates, and fills the working days with Wi-Fi punches. */
    private void settle() {
        LocalDate today = LocalDate.now();
        for (Integer o : holidayOffsets) holidays.add(workday(o, false));
        for (LeaveDay d : leaveDays) {
            if (d.date == null) d.date = workday(d.wd, true).toString();
            if (d.applicationDate == null) {
                LocalDate asked = LocalDate.parse(d.date).minusDays(7);
                d.applicationDate = (asked.isBefore(today) ? asked : today.minusDays(1)) + "T10:00:00";
            }
        }
        for (Concern c : concerns) {
            if (c.date == null) c.date = workday(c.wd, true).toString();
            c.inTime = seconds(c.inTime);
            c.outTime = seconds(c.outTime);
        }
        lunchOut = seconds(lunchOut);
        lunchIn = seconds(lunchIn);
        for (Reward r : rewards) {
            if (r.entryDate == null) r.entryDate = today.plusDays(r.day).atTime(11, 0).format(ISO);
            if (r.rewardForMonth == 0) r.rewardForMonth = LocalDate.parse(r.entryDate.substring(0, 10)).getMonthValue();
        }
        for (News n : announcements) {
            if (n.created == null) n.created = today.plusDays(n.day) + "T" + n.time;
            if (n.modified == null) n.modified = n.created;
            for (String path : n.images) files.put(path, new StoredFile(path.substring(path.lastIndexOf('/') + 1), "image/png", png(path.hashCode())));
        }
        for (Doc d : documents) {
            if (d.entryDate == null) d.entryDate = today.plusDays(d.day) + "T" + d.time;
            files.put(docPath(d), new StoredFile(d.fileName, "application/pdf", pdf(d.heading)));
        }
        for (Notification n : notifications) if (n.date == null) n.date = today.plusDays(n.day) + "T" + n.time;
        int nextId = 1;
        for (Punch p : punches) {
            if (p.date == null) p.date = workday(p.wd, true).toString();
            p.inTime = seconds(p.inTime);
            p.outTime = seconds(p.outTime);
            if (p.source == null) p.source = "wifi";
            if (p.status == null) p.status = "A";
            nextId = Math.max(nextId, p.attendanceId + 1);
        }
        List<Punch> seeded = new ArrayList<>(punches);
        punches.removeIf(p -> p.absent);
        for (Punch p : punches) if (p.attendanceId == 0) p.attendanceId = nextId++;
        for (LocalDate d = today.minusMonths(punchMonths).withDayOfMonth(1); !d.isAfter(today); d = d.plusDays(1)) {
            if (!isWorkday(d)) continue;
            for (Employee e : employees) {
                boolean listed = false;
                for (Punch p : seeded) listed |= p.employeeId == e.employeeId && p.date.equals(d.toString());
                if (listed || leaveDay(e.employeeId, d, false) != null) continue;
                int m = (e.employeeId + d.getDayOfMonth()) % 10;
                Punch p = new Punch();
                p.attendanceId = nextId++;
                p.employeeId = e.employeeId;
                p.date = d.toString();
                p.inTime = LocalTime.parse(defaultIn).plusMinutes(m).plusSeconds(m * 5).format(HMS);
                p.outTime = d.equals(today) ? null : LocalTime.parse(defaultOut).plusMinutes(9 - m).format(HMS);
                p.source = "wifi";
                p.status = "A";
                punches.add(p);
            }
        }
        // today's punches only once their in-time has passed on the office's clock
        LocalDateTime office = LocalDateTime.now(Calls.OFFICE_ZONE);
        punches.removeIf(p -> LocalDateTime.of(LocalDate.parse(p.date), LocalTime.parse(p.inTime)).isAfter(office));
        for (Punch p : punches) {
            if (!"wifi".equals(p.source)) continue;
            Session s = new Session();
            s.employeeId = p.employeeId;
            s.date = p.date;
            s.in = p.inTime;
            s.out = p.outTime;
            if (p.outTime != null && p.inTime.compareTo(lunchOut) < 0 && p.outTime.compareTo(lunchIn) > 0) {
                s.out = lunchOut;
                Session after = new Session();
                after.employeeId = p.employeeId;
                after.date = p.date;
                after.in = lunchIn;
                after.out = p.outTime;
                sessions.add(after);
            }
            sessions.add(s);
        }
    }

    static String seconds(String hm) {
        return hm == null || hm.length() != 5 ? hm : hm + ":00";
    }

    /** The n-th working day from today (n < 0 before it); 0 is today, or the last working day before it. */
    LocalDate workday(int n, boolean skipHolidays) {
        LocalDate d = LocalDate.now();
        while (!(skipHolidays ? isWorkday(d) : isWeekday(d))) d = d.minusDays(1);
        for (int i = 0; i < Math.abs(n); ) {
            d = d.plusDays(n > 0 ? 1 : -1);
            if (skipHolidays ? isWorkday(d) : isWeekday(d)) i++;
        }
        return d;
    }

    static boolean isWeekday(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    boolean isWorkday(LocalDate d) {
        return isWeekday(d) && !holidays.contains(d);
    }

    // ---- lookups ----

    public Manager caller(String token) {
        return tokens.get(token);
    }

    public String login(Manager m) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, m);
        return token;
    }

    public Employee employee(int id) {
        for (Employee e : employees) if (e.employeeId == id) return e;
        return null;
    }

    public Team team(int id) {
        for (Team t : teams) if (t.teamId == id) return t;
        return null;
    }

    public List<Team> teamsOf(Manager m) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams) if (t.teamHead == m.userId) list.add(t);
        return list;
    }

    public List<Employee> employeesOf(Manager m) {
        List<Employee> list = new ArrayList<>();
        for (Employee e : employees) {
            Team t = team(e.teamId);
            if (t != null && t.teamHead == m.userId) list.add(e);
        }
        return list;
    }

    /** The manager's employee with that id; refuses any other. */
    Employee employeeOf(Manager m, int id) {
        Employee e = employee(id);
        if (e == null || !employeesOf(m).contains(e)) throw new IllegalArgumentException("No such employee in your teams: " + id);
        return e;
    }

    public LeaveType leaveType(int id) {
        for (LeaveType t : leaveTypes) if (t.leaveTypeId == id) return t;
        return null;
    }

    /** The employee's leave day on that date: approved only, or any that is not rejected. */
    public LeaveDay leaveDay(int employeeId, LocalDate d, boolean approvedOnly) {
        for (LeaveDay l : leaveDays) {
            if (l.employeeId == employeeId && l.date.equals(d.toString())
                    && (approvedOnly ? "A".equals(l.status) : !"R".equals(l.status))) return l;
        }
        return null;
    }

    /** The employee's punch of that date, unless rejected. */
    public Punch punch(int employeeId, LocalDate d) {
        for (Punch p : punches) {
            if (p.employeeId == employeeId && p.date.equals(d.toString()) && !"R".equals(p.status)) return p;
        }
        return null;
    }

    public String photo(Employee e) {
        return base + "files/photos/emp/" + e.employeeId + ".png";
    }

    public String teamPhoto(Team t) {
        return base + "files/photos/team/" + t.teamId + ".png";
    }

    static String docPath(Doc d) {
        return "files/docs/" + d.documentId + "/" + d.fileName;
    }

    public StoredFile file(String path) {
        StoredFile f = files.get(path);
        if (f == null && path.matches("files/photos/(emp|team)/\\d+\\.png")) {
            f = new StoredFile(path.substring(path.lastIndexOf('/') + 1), "image/png", png(path.hashCode()));
        }
        return f;
    }

    // ---- attendance rules ----

    /** One employee's day as the attendance screens and the deductions see it. */
    public class Day {
        public final LocalDate date;
        public final Punch punch;
        public final String remark;
        public final int workedMinutes;
        public final boolean late, earlyOut;

        Day(Employee e, LocalDate d) {
            date = d;
            punch = punch(e.employeeId, d);
            LeaveDay leave = leaveDay(e.employeeId, d, true);
            if (!isWeekday(d)) remark = "Weekend";
            else if (holidays.contains(d)) remark = "Holiday";
            else if (punch == null) remark = leave != null ? "Leave" : "Absent";
            else if (punch.outTime == null && d.isBefore(LocalDate.now())) remark = "Miss punch";
            else remark = "Present";
            workedMinutes = punch == null || punch.outTime == null ? 0
                    : (int) Duration.between(LocalTime.parse(punch.inTime), LocalTime.parse(punch.outTime)).toMinutes();
            late = punch != null && punch.inTime.compareTo(seconds(office.inTime)) > 0;
            earlyOut = punch != null && punch.outTime != null && punch.outTime.compareTo(seconds(office.outTime)) < 0;
        }

        /** A working day before today that counts for deductions. */
        boolean counts() {
            return isWorkday(date) && date.isBefore(LocalDate.now());
        }

        public int progress() {
            return workedMinutes * 100 / 540;
        }
    }

    public Day day(Employee e, LocalDate d) {
        return new Day(e, d);
    }

    /** The days of a month up to today. */
    public List<Day> month(Employee e, int month, int year) {
        List<Day> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (LocalDate d = LocalDate.of(year, month, 1); d.getMonthValue() == month && !d.isAfter(today); d = d.plusDays(1)) {
            days.add(new Day(e, d));
        }
        return days;
    }

    /**
     * The deduction count of a month: one for each absence without approved leave, one for each
     * missed punch-out, and one for every three late punch-ins or early outs together.
     */
    public int deductions(List<Day> days) {
        int absent = 0, miss = 0, lateEarly = 0;
        for (Day d : days) {
            if (!d.counts()) continue;
            if (d.remark.equals("Absent")) absent++;
            if (d.remark.equals("Miss punch")) miss++;
            if (d.late) lateEarly++;
            if (d.earlyOut) lateEarly++;
        }
        return absent + miss + lateEarly / 3;
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String hm(String time) {
        return time == null ? null : LocalTime.parse(time).format(HM);
    }

    static String iso(LocalDate d, String time) {
        return LocalDateTime.of(d, time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time)).format(ISO);
    }

    /** Metres between two points (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** A plain one-colour square PNG, the colour picked from the seed number. */
    static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (seed & 0x3f3f3f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF showing the given heading. */
    static byte[] pdf(String heading) {
        String text = "BT /F1 18 Tf 72 770 Td (" + heading.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
