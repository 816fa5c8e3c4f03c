/*
 * A small stand-in for the HR portal server, written for this project from the app's calls.
 * This file: one method per call the app makes, each answering from the store and storing what
 * the call changes. Paths arrive lower-cased, without leading or doubled slashes.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.ToIntFunction;

import static portal.Store.map;

/**
 * Maps each lower-cased request path in the switch to a handler that reads and changes an
 * in-memory Store and returns the answer object, or null for a path it does not know. Many
 * handlers wrap their answer with ok or refuse, which put IsCallSuccessful and Message first;
 * others return a bare map or list. Handlers look up the employees a call touches through the
 * store's employeeOf and employeesOf, passing the caller held in r.me. Changes are made in place
 * on the store's lists and file map, and new records get nextId, one above the highest id already
 * stored. Punch and concern times are stored as local times in OFFICE_ZONE, and monthwise and
 * concerns convert them to UTC.
 */
class Calls {
    private static final DateTimeFormatter DIARY = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter YMD_SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.US);
    /** The office's time zone: stored punch times are local times there. */
    static final ZoneId OFFICE_ZONE = ZoneId.of("Asia/Kolkata");

    /** The answer to a call, or null for an unknown path. */
    static Object call(String path, Portal.Req r, Store s) {
        switch (path) {
            case "api/auth/loginmanager": return login(r, s);
            case "me/notification/getmanager": return notifications(s);
            case "me/notification/changereadstatus": return markRead(r, s);
            case "me/leave/applications": return applications(r, s);
            case "me/leave/subleave": return subLeaves(r, s);
            case "me/leave/approve": return approveLeaves(r, s);
            case "me/attendance/punchlocation": return punchLocations(r, s);
            case "me/attendance/approve": return approvePunch(r, s);
            case "me/attendance/latepunchget": return lateDates();
            case "me/attendance/latepunch": return latePunch(r, s);
            case "me/team/teams": return teams(r, s);
            case "me/team/members": return members(r, s);
            case "me/employee/details": return details(r, s);
            case "user/attendance/monthwise": return monthwise(r, s);
            case "user/getwifidiary/getdiary": return diary(r, s);
            case "me/leave/types": return leaveTypes(s);
            case "me/attendance/edit": return editDay(r, s);
            case "user/leave/summary": return leaveSummary(r, s);
            case "me/leave/monthly": return monthlyLeaves(r, s);
            case "user/salary/deduction": return salaryDeduction(r, s);
            case "me/reward/getrewards": return rewards(r, s);
            case "me/reward/givereward": return giveReward(r, s);
            case "user/leave/apply": return applyLeave(r, s);
            case "me/leave/timeline": return timeline(r, s);
            case "user/deduction/summary": return deductionSummary(r, s);
            case "me/announcement/allannouncements": return announcements(s);
            case "me/announcement/delete": return deleteAnnouncement(r, s);
            case "me/announcement/announce": return announce(r, s);
            case "me/document/alldocscompany": return documents(s, true);
            case "me/document/alldocspersonal": return documents(s, false);
            case "me/document/delete": return deleteDocument(r, s);
            case "me/document/upload": return upload(r, s);
            case "user/concern/get": return concerns(r, s);
            case "user/concern/resolve": return concernChange(r, s, false);
            case "user/concern/delete": return concernChange(r, s, true);
            default: return null;
        }
    }

    /** A successful answer: the flag, the message, then the given keys and values. */
    private static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> a = map("IsCallSuccessful", true, "Message", message);
        a.putAll(map(kv));
        return a;
    }

    private static Map<String, Object> refuse(String message) {
        return map("IsCallSuccessful", false, "Message", message);
    }

    // ---- login and notifications ----

    private static Object login(Portal.Req r, Store s) {
        String user = r.s("UserName"), password = r.s("Password");
        for (Store.Manager m : s.managers) {
            if (m.userName.equalsIgnoreCase(user == null ? "" : user.trim()) && m.password.equals(password)) {
                return ok("Login successful", "access_token", s.login(m), "Lat", String.valueOf(s.office.lat),
                        "Long", String.valueOf(s.office.lng), "UserName", m.name, "UserId", String.valueOf(m.userId));
            }
        }
        return refuse("Invalid user name or password");
    }

    private static Object notifications(Store s) {
        List<Store.Notification> sorted = new ArrayList<>(s.notifications);
        sorted.sort((a, b) -> b.date.compareTo(a.date));
        List<Object> list = new ArrayList<>();
        for (Store.Notification n : sorted) {
            Store.Employee sender = s.employee(n.senderId);
            list.add(map("NotificationPublishid", n.id, "NotificationType", n.type, "ReadStatus", n.read,
                    "Message", n.message, "Date", n.date, "ImageUri", sender == null ? null : s.photo(sender),
                    "NotificationHeader", n.header));
        }
        return ok(list.isEmpty() ? "No notifications" : "OK", "ListNotificationPublish", list);
    }

    private static Object markRead(Portal.Req r, Store s) {
        int id = r.i("NotificationId");
        for (Store.Notification n : s.notifications) {
            if (n.id == id) {
                n.read = true;
                return ok("Notification marked as read");
            }
        }
        return refuse("No such notification: " + id);
    }

    // ---- approvals ----

    private static Object applications(Portal.Req r, Store s) {
        List<Object> list = new ArrayList<>();
        for (Store.Employee e : s.employeesOf(r.me)) {
            int count = 0;
            Set<String> types = new LinkedHashSet<>();
            Store.LeaveDay first = null;
            for (Store.LeaveDay d : s.leaveDays) {
                if (d.employeeId != e.employeeId || !"P".equals(d.status)) continue;
                count++;
                types.add(s.leaveType(d.leaveTypeId).leaveTypeName);
                if (first == null) first = d;
            }
            if (count == 0) continue;
            Map<String, Object> row = map("EmployeeId", e.employeeId, "EmployeeName", e.fullName(), "PhotoPath", s.photo(e),
                    "NumberOfLeaves", String.valueOf(count), "LeaveTypes", types, "LeaveApplicationId", first.leaveApplicationId,
                    "ApplicationDate", first.applicationDate);
            list.add(row);
        }
        return ok(list.isEmpty() ? "No pending leave applications" : "OK", "Applications", list);
    }

    private static Map<String, Object> subLeave(Store s, Store.LeaveDay d, String dateText) {
        return map("SubLeaveApplicationId", d.subLeaveApplicationId, "LeaveApplicationId", d.leaveApplicationId,
                "EmployeeId", d.employeeId, "LeaveDate", dateText, "Status", d.status, "ApprovedBy", d.approvedBy,
                "OrgId", s.office.orgId, "isSelected", false, "IsHalfDay", d.isHalfDay,
                "LeaveType", s.leaveType(d.leaveTypeId).leaveTypeName);
    }

    private static Object subLeaves(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        List<Object> list = new ArrayList<>();
        for (Store.LeaveDay d : sortedDays(s)) {
            if (d.employeeId == e.employeeId && "P".equals(d.status)) {
                list.add(subLeave(s, d, LocalDate.parse(d.date).atStartOfDay().format(Store.SLASH)));
            }
        }
        return map("SubLeavesList", list);
    }

    private static List<Store.LeaveDay> sortedDays(Store s) {
        List<Store.LeaveDay> days = new ArrayList<>(s.leaveDays);
        days.sort((a, b) -> a.date.compareTo(b.date));
        return days;
    }

    private static Object approveLeaves(Portal.Req r, Store s) {
        JsonArray items = r.json.has("SubLeavesList") ? r.json.getAsJsonArray("SubLeavesList") : new JsonArray();
        int changed = 0;
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            String status = o.get("Status").getAsString();
            if (!Arrays.asList("A", "R", "P").contains(status)) return refuse("Unknown status: " + status);
            int id = o.get("SubLeaveApplicationId").getAsInt();
            for (Store.LeaveDay d : s.leaveDays) {
                if (d.subLeaveApplicationId != id) continue;
                s.employeeOf(r.me, d.employeeId);
                d.status = status;
                d.approvedBy = "P".equals(status) ? 0 : r.me.userId;
                changed++;
            }
        }
        return changed == 0 ? refuse("No leave days to update") : ok("Leave status updated");
    }

    /** Punches from the mobile app or the web that wait for approval, with their distance from the office. */
    private static Object punchLocations(Portal.Req r, Store s) {
        List<Object> mobile = new ArrayList<>(), web = new ArrayList<>();
        List<Store.Employee> mine = s.employeesOf(r.me);
        for (Store.Punch p : s.punches) {
            Store.Employee e = s.employee(p.employeeId);
            if (!"P".equals(p.status) || !mine.contains(e)) continue;
            Map<String, Object> row = map("AttendanceId", p.attendanceId, "EmployeeId", e.employeeId,
                    "EmployeeName", e.fullName(), "PhotoPath", s.photo(e), "InTime", Store.hm(p.inTime),
                    "OutTime", Store.hm(p.outTime), "InLat", p.inLat, "InLong", p.inLong, "OutLat", p.outLat,
                    "OutLong", p.outLong, "InDistance", distance(s, p.inLat, p.inLong),
                    "OutDistance", distance(s, p.outLat, p.outLong),
                    "Time", LocalDate.parse(p.date).format(Store.DMY), "ApplicationDate", Store.iso(LocalDate.parse(p.date), null));
            row.put("InOfficeArea", (double) row.get("InDistance") <= 1000);
            row.put("OutOfficeArea", (double) row.get("OutDistance") <= 1000);
            ("web".equals(p.source) ? web : mobile).add(row);
        }
        return ok("OK", "MobilePunchs", mobile, "WebPunchs", web, "company", company(s));
    }

    private static double distance(Store s, String lat, String lng) {
        return lat == null || lat.isEmpty() ? 0 : Store.metres(s.office.lat, s.office.lng, Double.parseDouble(lat), Double.parseDouble(lng));
    }

    private static Object company(Store s) {
        return map("Lattitude1", s.office.lat, "Longitude", s.office.lng);
    }

    /** Approves or rejects a waiting punch; a rejected punch no longer counts as attendance. */
    private static Object approvePunch(Portal.Req r, Store s) {
        int id = r.i("AttendanceId");
        boolean approve = approval(r);
        for (Store.Punch p : s.punches) {
            if (p.attendanceId != id) continue;
            s.employeeOf(r.me, p.employeeId);
            if (!"P".equals(p.status)) return refuse("This punch is already " + ("A".equals(p.status) ? "approved" : "rejected"));
            p.status = approve ? "A" : "R";
            return ok(approve ? "Punch approved" : "Punch rejected");
        }
        return refuse("No such attendance: " + id);
    }

    /** The approve-or-reject choice of me/Attendance/Approve ("IsApproved": true or false). */
    private static boolean approval(Portal.Req r) {
        String approved = r.s("IsApproved");
        if (approved == null) throw new IllegalArgumentException("IsApproved is required");
        return Boolean.parseBoolean(approved);
    }

    private static Object lateDates() {
        LocalDate today = LocalDate.now();
        return map("PreviousBeforDate", Store.iso(today.minusDays(2), null), "PreviousDate", Store.iso(today.minusDays(1), null),
                "CurrentDate", Store.iso(today, null));
    }

    /** Every team member's punch status for a date. */
    private static Object latePunch(Portal.Req r, Store s) {
        LocalDate date = LocalDate.parse(r.req("punchDate"), YMD_SLASH);
        List<Object> rows = new ArrayList<>();
        for (Store.Employee e : s.employeesOf(r.me)) {
            Store.Day d = s.day(e, date);
            Store.Punch p = d.punch;
            Store.LeaveDay leave = s.leaveDay(e.employeeId, date, true);
            rows.add(map("AttendanceId", p == null ? 0 : p.attendanceId, "EmployeeId", e.employeeId,
                    "EmployeeName", e.fullName(), "PhotoPath", s.photo(e),
                    "inTime", p == null ? null : Store.hm(p.inTime), "outTime", p == null ? null : Store.hm(p.outTime),
                    "inTimelat", p == null || p.inLat == null ? "" : p.inLat, "inTimelong", p == null || p.inLong == null ? "" : p.inLong,
                    "outTimelat", p == null || p.outLat == null ? "" : p.outLat, "outTimelong", p == null || p.outLong == null ? "" : p.outLong,
                    "isLeave", p == null && leave != null, "isAbsent", d.remark.equals("Absent"),
                    "latePunch", d.late, "earlyOut", d.earlyOut, "Location", s.office.name,
                    "Team", s.team(e.teamId).teamName,
                    "InDistance", p == null ? 0.0 : distance(s, p.inLat, p.inLong),
                    "OutDistance", p == null ? 0.0 : distance(s, p.outLat, p.outLong),
                    "InOfficeArea", p == null || distance(s, p.inLat, p.inLong) <= 1000,
                    "OutOfficeArea", p == null || distance(s, p.outLat, p.outLong) <= 1000,
                    "Time", p == null ? "" : Store.hm(p.inTime), "NumberOfLeaves", leave == null ? "0" : "1",
                    "ApplicationDate", leave == null ? null : leave.applicationDate,
                    "LeaveTypes", leave == null ? new ArrayList<>() : Collections.singletonList(s.leaveType(leave.leaveTypeId).leaveTypeName),
                    "LeaveApplicationId", leave == null ? 0 : leave.leaveApplicationId));
        }
        return ok("OK", "LatePunchIns", rows, "company", company(s));
    }

    // ---- team ----

    private static Object teams(Portal.Req r, Store s) {
        List<Object> list = new ArrayList<>();
        for (Store.Team t : s.teamsOf(r.me)) {
            list.add(map("EntryDate", t.entryDate, "OrgId", s.office.orgId, "TeamHead", t.teamHead,
                    "TeamHeadName", r.me.name, "TeamId", t.teamId, "TeamName", t.teamName, "TeamPhoto", s.teamPhoto(t),
                    "TeamColor", t.teamColor));
        }
        return list;
    }

    private static Object members(Portal.Req r, Store s) {
        int teamId = r.i("TeamId");
        Store.Team t = s.team(teamId);
        List<Object> list = new ArrayList<>();
        if (t != null && t.teamHead == r.me.userId) {
            for (Store.Employee e : s.employees) {
                if (e.teamId == teamId) {
                    list.add(map("EmployeeId", e.employeeId, "FullName", e.fullName(), "Selected", false, "EmployeePhoto", s.photo(e)));
                }
            }
        }
        return map("EmpId", r.me.userId, "TeamHead", t == null ? 0 : t.teamHead, "TeamId", teamId,
                "TeamName", t == null ? null : t.teamName, "TeamMembersList", list);
    }

    private static Object details(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        return ok("OK", "EmployeeId", String.valueOf(e.employeeId), "FirstName", e.firstName, "MiddleName", e.middleName,
                "LastName", e.lastName, "EmployeeCode", e.employeeCode, "DepartmentName", e.departmentName,
                "DesignationName", e.designationName,
                "DOB", e.dob == null ? null : e.dob + "T00:00:00", "MaritalStatus", e.maritalStatus, "BloodGroup", e.bloodGroup,
                "PhotoLink", s.photo(e), "HomeTelephone", e.homeTelephone, "MobileNo", e.mobileNo,
                "Address", e.address, "City", e.city, "State", e.state, "Country", e.country, "Pincode", e.pincode,
                "WorkTelephone", e.workTelephone, "MotherName", e.motherName, "FatherName", e.fatherName,
                "EmergencyContact", e.emergencyContact, "PermanentAddress", e.permanentAddress);
    }

    /**
     * The month's days. Times go out in UTC (the stored punch times are the office's local time);
     * a day without a punch has InTime at 00:00 UTC, except a leave day, whose InTime is empty.
     * Date is the day at 00:00 UTC.
     */
    private static Object monthwise(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        List<Object> list = new ArrayList<>();
        for (Store.Day d : s.month(e, r.i("Month"), r.i("Year"))) {
            String in = d.punch != null ? utc(d.date, d.punch.inTime, Store.ISO) : d.remark.equals("Leave") ? "" : Store.iso(d.date, null);
            list.add(map("InTime", in, "Date", Store.iso(d.date, null),
                    "OutTime", d.punch == null || d.punch.outTime == null ? null : utc(d.date, d.punch.outTime, Store.ISO),
                    "Remark", d.remark, "Progress", d.progress(),
                    "PresentHours", hours(d.workedMinutes)));
        }
        return map("IsCallSuccessful", true, "Attendance", list);
    }

    private static String utc(LocalDate d, String time, DateTimeFormatter format) {
        return LocalDateTime.of(d, LocalTime.parse(time)).atZone(OFFICE_ZONE).withZoneSameInstant(ZoneOffset.UTC).format(format);
    }

    /** The day's Wi-Fi sessions: the first in, the gaps between sessions as breaks, the last out. */
    private static Object diary(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmpId"));
        LocalDate date = LocalDate.parse(r.req("Date").substring(0, 10));
        List<Store.Session> day = new ArrayList<>();
        for (Store.Session x : s.sessions) if (x.employeeId == e.employeeId && x.date.equals(date.toString())) day.add(x);
        day.sort((a, b) -> a.in.compareTo(b.in));
        List<String> in = new ArrayList<>(), out = new ArrayList<>(), start = new ArrayList<>(), end = new ArrayList<>();
        if (!day.isEmpty()) {
            in.add(diaryTime(date, day.get(0).in));
            String last = day.get(day.size() - 1).out;
            if (last != null) out.add(diaryTime(date, last));
            for (int i = 0; i + 1 < day.size(); i++) {
                start.add(diaryTime(date, day.get(i).out));
                end.add(diaryTime(date, day.get(i + 1).in));
            }
        }
        return map("InTime", in, "OutTime", out, "StartTime", start, "EndTime", end);
    }

    private static String diaryTime(LocalDate d, String time) {
        return LocalDateTime.of(d, LocalTime.parse(time)).format(DIARY);
    }

    private static Object leaveTypes(Store s) {
        List<Object> list = new ArrayList<>();
        for (Store.LeaveType t : s.leaveTypes) {
            list.add(map("LeaveTypeId", t.leaveTypeId, "LeaveTypeName", t.leaveTypeName, "OrgId", s.office.orgId,
                    "Description", t.description));
        }
        return map("IsCallSuccessful", true, "LeaveTypes", list);
    }

    /** Sets a day present with the given times (Action 1) or on leave of a type (Action 2). */
    private static Object editDay(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        int action = r.i("Action");
        LocalDate date = LocalDate.parse(r.req(action == 1 ? "InTime" : "Date").substring(0, 10));
        if (date.isAfter(LocalDate.now())) return refuse("A day in the future cannot be edited");
        Store.Punch p = s.punch(e.employeeId, date);
        if (action == 1) {
            String in = r.req("InTime").substring(11, 19), out = r.req("OutTime").substring(11, 19);
            if (out.compareTo(in) <= 0) return refuse("The out time must be after the in time");
            if (p == null) {
                p = new Store.Punch();
                p.attendanceId = nextId(s.punches, x -> x.attendanceId);
                p.employeeId = e.employeeId;
                p.date = date.toString();
                p.source = "web";
                s.punches.add(p);
            }
            p.inTime = in;
            p.outTime = out;
            p.status = "A";
            s.leaveDays.removeIf(d -> d.employeeId == e.employeeId && d.date.equals(date.toString()));
            return ok("Attendance updated");
        }
        if (action == 2) {
            Store.LeaveType type = s.leaveType(r.i("LeaveTypeId"));
            if (type == null) return refuse("No such leave type");
            s.punches.remove(p);
            s.leaveDays.removeIf(d -> d.employeeId == e.employeeId && d.date.equals(date.toString()));
            Store.LeaveDay d = newLeaveDay(s, e, date, type, nextId(s.leaveDays, x -> x.leaveApplicationId), "Set by manager");
            d.status = "A";
            d.approvedBy = r.me.userId;
            return ok("Leave marked");
        }
        return refuse("Unknown action: " + action);
    }

    /** One more than the highest id in the list, 1 for an empty list. */
    private static <T> int nextId(List<T> items, ToIntFunction<T> id) {
        int max = 0;
        for (T item : items) max = Math.max(max, id.applyAsInt(item));
        return max + 1;
    }

    private static Store.LeaveDay newLeaveDay(Store s, Store.Employee e, LocalDate date, Store.LeaveType type, int application, String reason) {
        Store.LeaveDay d = new Store.LeaveDay();
        d.subLeaveApplicationId = nextId(s.leaveDays, x -> x.subLeaveApplicationId);
        d.leaveApplicationId = application;
        d.employeeId = e.employeeId;
        d.leaveTypeId = type.leaveTypeId;
        d.date = date.toString();
        d.status = "P";
        d.reason = reason;
        d.applicationDate = LocalDateTime.now().withNano(0).format(Store.ISO);
        s.leaveDays.add(d);
        return d;
    }

    // ---- leave ----

    private static float weight(Store.LeaveDay d) {
        return d.isHalfDay ? 0.5f : 1f;
    }

    private static String count(float f) {
        return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
    }

    /** The year's leave of one employee: totals, balance, half days, a row a month, and each type's balance. */
    private static Object leaveSummary(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        int year = LocalDate.now().getYear();
        float applied = 0, availed = 0, pending = 0, rejected = 0, halfDay = 0, yearly = 0;
        float[][] months = new float[12][3];
        for (Store.LeaveDay d : s.leaveDays) {
            LocalDate date = LocalDate.parse(d.date);
            if (d.employeeId != e.employeeId || date.getYear() != year) continue;
            float w = weight(d);
            applied += w;
            int col = "A".equals(d.status) ? 0 : "P".equals(d.status) ? 1 : 2;
            months[date.getMonthValue() - 1][col] += w;
            if (col == 0) availed += w;
            if (col == 1) pending += w;
            if (col == 2) rejected += w;
            if (col == 0 && d.isHalfDay) halfDay++;
        }
        List<Object> types = new ArrayList<>();
        for (Store.LeaveType t : s.leaveTypes) {
            float used = 0;
            for (Store.LeaveDay d : s.leaveDays) {
                if (d.employeeId == e.employeeId && d.leaveTypeId == t.leaveTypeId && "A".equals(d.status)
                        && d.date.startsWith(year + "-")) used += weight(d);
            }
            yearly += t.yearlyLeaves;
            types.add(map("LeaveTypeId", t.leaveTypeId, "LeaveTypeName", t.leaveTypeName,
                    "TotalLeaveBalance", t.yearlyLeaves - used, "YearlyLeaves", t.yearlyLeaves, "BackDateAllowed", t.backDateAllowed));
        }
        List<Object> rows = new ArrayList<>();
        for (int m = 0; m < 12; m++) {
            rows.add(map("Month", Month.of(m + 1).getDisplayName(TextStyle.FULL, Locale.US), "LeavesTaken", count(months[m][0]),
                    "LeavesPending", count(months[m][1]), "LeavesRejected", count(months[m][2])));
        }
        return ok("OK", "EmployeeId", e.employeeId, "MonthId", LocalDate.now().getMonthValue(), "AppliedYearly", applied,
                "AvailedYealy", availed, "PendingYearly", pending, "Rejected", rejected, "HalfDay", halfDay,
                "YearlyLeaves", yearly, "TotalLeaveBalance", yearly - availed, "MothlyLeaves", rows, "LeaveTypes", types);
    }

    /** One employee's leave days of a month of this year (Month 0: the whole year). */
    private static Object monthlyLeaves(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        int month = r.i("Month"), year = r.json.has("Year") ? r.i("Year") : LocalDate.now().getYear();
        List<Object> list = new ArrayList<>();
        for (Store.LeaveDay d : sortedDays(s)) {
            LocalDate date = LocalDate.parse(d.date);
            if (d.employeeId == e.employeeId && date.getYear() == year && (month == 0 || date.getMonthValue() == month)) {
                list.add(subLeave(s, d, Store.iso(date, null)));
            }
        }
        return map("SubLeavesList", list);
    }

    /** Stores a pending day for each working day of each range of the request's LeaveList. */
    private static Object applyLeave(Portal.Req r, Store s) {
        JsonArray ranges = r.json.has("LeaveList") ? r.json.getAsJsonArray("LeaveList") : new JsonArray();
        if (ranges.size() == 1 && ranges.get(0).isJsonArray()) ranges = ranges.get(0).getAsJsonArray();
        List<Object[]> days = new ArrayList<>();
        for (JsonElement item : ranges) {
            JsonObject o = item.getAsJsonObject();
            Store.Employee e = s.employeeOf(r.me, o.get("EmployeeId").getAsInt());
            Store.LeaveType type = s.leaveType(o.get("leaveTypeId").getAsInt());
            if (type == null) return refuse("Choose a leave type");
            LocalDate from, to;
            try {
                from = LocalDate.parse(o.get("leaveFrom").getAsString(), YMD_SLASH);
                to = LocalDate.parse(o.get("leaveTo").getAsString(), YMD_SLASH);
            } catch (RuntimeException x) {
                return refuse("Leave dates must be yyyy/MM/dd");
            }
            if (to.isBefore(from)) return refuse("The leave ends before it starts");
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                if (!s.isWorkday(d)) continue;
                if (s.leaveDay(e.employeeId, d, false) != null) {
                    return refuse(e.fullName() + " already has leave on " + d.format(Store.DMY));
                }
                days.add(new Object[]{e, d, type, o.has("reason") ? o.get("reason").getAsString() : null,
                        o.has("isHalfDay") && o.get("isHalfDay").getAsBoolean()});
            }
        }
        if (days.isEmpty()) return refuse("No working days selected");
        int application = nextId(s.leaveDays, x -> x.leaveApplicationId);
        for (Object[] d : days) {
            newLeaveDay(s, (Store.Employee) d[0], (LocalDate) d[1], (Store.LeaveType) d[2], application, (String) d[3]).isHalfDay = (Boolean) d[4];
        }
        return ok("Leave applied for " + days.size() + (days.size() == 1 ? " day" : " days"));
    }

    private static Object timeline(Portal.Req r, Store s) {
        int month = r.i("Month"), year = r.i("Year");
        List<Object> list = new ArrayList<>();
        for (Store.Employee e : s.employeesOf(r.me)) {
            List<Object> leaves = new ArrayList<>();
            for (Store.LeaveDay d : sortedDays(s)) {
                LocalDate date = LocalDate.parse(d.date);
                if (d.employeeId == e.employeeId && date.getYear() == year && date.getMonthValue() == month) {
                    leaves.add(map("LeaveApplicationId", d.leaveApplicationId, "LeaveDate", date.format(MDY),
                            "Status", d.status, "SubLeaveId", d.subLeaveApplicationId));
                }
            }
            list.add(map("EmployeeId", e.employeeId, "EmployeeName", e.fullName(), "EmployeePhoto", s.photo(e), "Leaves", leaves));
        }
        return ok("OK", "EmployeeLeaves", list);
    }

    // ---- deductions and rewards ----

    private static String hours(int minutes) {
        return minutes / 60 + ":" + String.format("%02d", minutes % 60);
    }

    /** The month's unplanned leaves, early outs and late punch-ins of one employee, from the attendance. */
    private static Object salaryDeduction(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        List<Store.Day> days = s.month(e, r.i("Month"), r.i("Year"));
        List<String> unplanned = new ArrayList<>(), early = new ArrayList<>(), late = new ArrayList<>();
        int worked = 0, expected = 0;
        for (Store.Day d : days) {
            if (!d.counts()) continue;
            String text = d.date.format(Store.DMY);
            if (d.remark.equals("Absent")) unplanned.add(text);
            if (d.earlyOut) early.add(text);
            if (d.late) late.add(text);
            worked += d.workedMinutes;
            expected += 540;
        }
        return map("IsCallSuccessful", true, "UnPlannedLeaves", unplanned, "EarlyOuts", early, "LatePunchIn", late,
                "WorkedHours", hours(worked), "WorkingHours", hours(expected), "Deduction", s.deductions(days));
    }

    /** Five employees a page, each with the month's deduction count and its dated entries. */
    private static Object deductionSummary(Portal.Req r, Store s) {
        int month = r.i("Month"), year = r.i("Year"), page = Math.max(1, r.i("PageNumber"));
        List<Store.Employee> all = s.employeesOf(r.me);
        List<Object> list = new ArrayList<>();
        for (Store.Employee e : all.subList(Math.min(all.size(), (page - 1) * 5), Math.min(all.size(), page * 5))) {
            List<Store.Day> days = s.month(e, month, year);
            int absent = 0, miss = 0, late = 0, early = 0;
            List<Object> dates = new ArrayList<>();
            for (Store.Day d : days) {
                if (!d.counts()) continue;
                String text = d.date.format(Store.DMY);
                String in = d.punch == null ? "00:00" : d.punch.inTime.substring(0, 5);
                String out = d.punch == null || d.punch.outTime == null ? "00:00" : d.punch.outTime.substring(0, 5);
                if (d.remark.equals("Absent")) { absent++; dates.add(entry("AbsentDate", text, in, out)); }
                if (d.remark.equals("Miss punch")) { miss++; dates.add(entry("MissPunchDate", text, in, out)); }
                if (d.late) { late++; dates.add(entry("LateInDate", text, in, out)); }
                if (d.earlyOut) { early++; dates.add(entry("EarlyoutDate", text, in, out)); }
            }
            list.add(map("Month", month, "EmployeeId", e.employeeId, "EmployeeName", e.fullName(), "EmployeePhoto", s.photo(e),
                    "UnplannedLeaves", absent, "EarlyOuts", early, "LatePunchIn", late, "MissPunchOuts", miss,
                    "Deduction", s.deductions(days), "EmpDeductionsDate", dates));
        }
        return ok(list.isEmpty() ? "No more employees" : "OK", "TotalRecords", all.size(), "EmpDeductions", list);
    }

    private static Object entry(String key, String date, String in, String out) {
        Map<String, Object> m = map("AbsentDate", null, "MissPunchDate", null, "LateInDate", null, "EarlyoutDate", null,
                "Intime", in, "Outtime", out);
        m.put(key, date);
        return m;
    }

    private static Object rewards(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        long[] counts = new long[4];
        Map<String, List<Object>> byMonth = new TreeMap<>(Collections.reverseOrder());
        for (Store.Reward w : s.rewards) {
            if (w.employeeId != e.employeeId) continue;
            counts[w.medal]++;
            int year = Integer.parseInt(w.entryDate.substring(0, 4));
            if (w.rewardForMonth > Integer.parseInt(w.entryDate.substring(5, 7))) year--;
            String key = year + String.format("%02d", w.rewardForMonth);
            byMonth.computeIfAbsent(key, k -> new ArrayList<>()).add(map("EmployeeId", w.employeeId, "EntryBy", w.entryBy, "EntryDate", w.entryDate, "Medal", w.medal,
                    "OrgId", s.office.orgId, "Remark", w.remark, "RewardForMonth", w.rewardForMonth));
        }
        List<Object> months = new ArrayList<>();
        for (Map.Entry<String, List<Object>> m : byMonth.entrySet()) {
            String label = Month.of(Integer.parseInt(m.getKey().substring(4))).getDisplayName(TextStyle.FULL, Locale.US)
                    + " " + m.getKey().substring(0, 4);
            months.add(map("Month", label, "Rewards", m.getValue()));
        }
        return map("EmployeeName", e.fullName(), "EmployeePhoto", s.photo(e), "GoldCount", counts[1],
                "SilverCount", counts[2], "BronzeCount", counts[3], "MonthlyRewards", months);
    }

    private static Object giveReward(Portal.Req r, Store s) {
        Store.Employee e = s.employeeOf(r.me, r.i("EmployeeId"));
        int medal = r.i("Medal"), month = r.i("RewardForMonth");
        if (medal < 1 || medal > 3) return refuse("The medal must be 1 (gold), 2 (silver) or 3 (bronze)");
        if (month < 1 || month > 12) return refuse("No such month: " + month);
        Store.Reward w = new Store.Reward();
        w.employeeId = e.employeeId;
        w.entryBy = r.me.userId;
        w.medal = medal;
        w.rewardForMonth = month;
        w.remark = r.s("Remark");
        w.entryDate = LocalDateTime.now().withNano(0).format(Store.ISO);
        s.rewards.add(w);
        return ok("Reward given to " + e.fullName());
    }

    // ---- announcements ----

    private static Object announcements(Store s) {
        List<Store.News> sorted = new ArrayList<>(s.announcements);
        sorted.sort((a, b) -> b.modified.compareTo(a.modified));
        List<Object> list = new ArrayList<>();
        for (Store.News n : sorted) {
            List<String> urls = new ArrayList<>();
            for (String path : n.images) urls.add(s.base + path);
            List<Object> teams = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int id : n.teamIds) {
                Store.Team t = s.team(id);
                if (t == null) continue;
                teams.add(map("TeamId", id, "TeamName", t.teamName));
                names.add(t.teamName);
            }
            list.add(map("NewsAndBlogsId", n.id, "Title", n.title, "Paragraphs", n.paragraphs, "AnnouncementBy", n.by,
                    "CreatedDate", LocalDateTime.parse(n.created).format(Store.SLASH),
                    "ModifiedDate", LocalDateTime.parse(n.modified).format(Store.SLASH),
                    "Images", map("Urls", urls), "OrgId", s.office.orgId,
                    "ShareWithWho", String.join(", ", names), "TeamId", n.teamIds.isEmpty() ? 0 : n.teamIds.get(0),
                    "Teams", teams));
        }
        return ok("OK", "NewsList", list);
    }

    private static Object deleteAnnouncement(Portal.Req r, Store s) {
        long id = r.i("Id");
        for (Store.News n : s.announcements) {
            if (n.id == id) {
                s.announcements.remove(n);
                for (String path : n.images) s.files.remove(path);
                return ok("Announcement deleted");
            }
        }
        return refuse("No such announcement: " + id);
    }

    private static Object announce(Portal.Req r, Store s) {
        String title = r.s("Title"), text = r.s("Paragraph");
        if (title == null || title.trim().isEmpty()) return refuse("The title is required");
        if (text == null || text.trim().isEmpty()) return refuse("The description is required");
        Store.News n = new Store.News();
        n.id = nextId(s.announcements, x -> (int) x.id);
        n.title = title.trim();
        n.paragraphs.add(text.trim());
        n.by = r.me.name;
        n.created = n.modified = LocalDateTime.now().withNano(0).format(Store.ISO);
        String teams = r.s("TeamId");
        for (String id : (teams == null ? "" : teams).split(",")) {
            if (!id.trim().isEmpty() && s.team(Integer.parseInt(id.trim())) != null) n.teamIds.add(Integer.parseInt(id.trim()));
        }
        for (int i = 0; r.files.containsKey("Photo[" + i + "]"); i++) {
            String path = "files/ann/" + n.id + "_" + i + ".png";
            Store.StoredFile f = r.files.get("Photo[" + i + "]");
            s.files.put(path, new Store.StoredFile(path.substring(10), f.type, f.data));
            n.images.add(path);
        }
        s.announcements.add(n);
        return ok("Announcement posted");
    }

    // ---- documents ----

    private static Object documents(Store s, boolean company) {
        List<Store.Doc> sorted = new ArrayList<>(s.documents);
        sorted.sort((a, b) -> b.entryDate.compareTo(a.entryDate));
        List<Object> list = new ArrayList<>();
        for (Store.Doc d : sorted) {
            if ((d.shareWith == 1) != company) continue;
            String to = "Everyone";
            if (d.shareWith == 2) to = s.team(d.teamId) == null ? "" : s.team(d.teamId).teamName;
            if (d.shareWith == 3) to = s.employee(d.employeeId) == null ? "" : s.employee(d.employeeId).fullName();
            list.add(map("DocumentId", d.documentId, "DocumentHeading", d.heading, "UploadedBy", d.uploadedBy,
                    "AssignedTo", to, "EntryDate", d.entryDate, "DocumentLink", s.base + Store.docPath(d),
                    "DocumentPath", d.fileName));
        }
        return ok(list.isEmpty() ? "No documents" : "OK", "DocumentsList", list);
    }

    private static Object deleteDocument(Portal.Req r, Store s) {
        int id = r.i("ID");
        for (Store.Doc d : s.documents) {
            if (d.documentId == id) {
                s.documents.remove(d);
                s.files.remove(Store.docPath(d));
                return ok("Document deleted");
            }
        }
        return refuse("No such document: " + id);
    }

    private static Object upload(Portal.Req r, Store s) {
        String title = r.s("Title");
        Store.StoredFile f = r.files.get("Document");
        int share = r.i("ShareWith");
        if (title == null || title.trim().isEmpty()) return refuse("The heading is required");
        if (f == null || f.data.length == 0) return refuse("Choose a PDF document");
        Store.Doc d = new Store.Doc();
        d.shareWith = share;
        if (share == 2) {
            d.teamId = r.i("ShareWithTeam");
            if (s.team(d.teamId) == null) return refuse("Choose a team");
        } else if (share == 3) {
            d.employeeId = s.employeeOf(r.me, r.i("ShareWithEmp")).employeeId;
        } else if (share != 1) {
            return refuse("Unknown sharing: " + share);
        }
        d.documentId = nextId(s.documents, x -> x.documentId);
        d.heading = title.trim();
        d.uploadedBy = r.me.name;
        d.entryDate = LocalDateTime.now().withNano(0).format(Store.ISO);
        d.fileName = d.heading.replaceAll("[^A-Za-z0-9]+", "_") + "_" + d.documentId + ".pdf";
        s.files.put(Store.docPath(d), new Store.StoredFile(d.fileName, "application/pdf", f.data));
        s.documents.add(d);
        return ok("Document uploaded");
    }

    // ---- concerns ----

    private static Object concerns(Portal.Req r, Store s) {
        List<Object> list = new ArrayList<>();
        List<Store.Employee> mine = s.employeesOf(r.me);
        List<Store.Concern> oldestFirst = new ArrayList<>(s.concerns);
        oldestFirst.sort((a, b) -> a.date.compareTo(b.date)); // the app shows the list reversed: newest first
        for (Store.Concern c : oldestFirst) {
            Store.Employee e = s.employee(c.employeeId);
            if (!mine.contains(e)) continue;
            LocalDate d = LocalDate.parse(c.date);
            list.add(map("ConcernId", c.concernId, "EmployeeName", e.fullName(), "PhotoLink", s.photo(e), "Action", c.action,
                    "Approved", c.approved, "InTime", utc(d, c.inTime, Store.SLASH),
                    "OutTime", c.outTime == null ? null : utc(d, c.outTime, Store.SLASH),
                    "Comment", c.comment));
        }
        return ok("OK", "ListConcerns", list);
    }

    private static Object concernChange(Portal.Req r, Store s, boolean delete) {
        int id = r.i("ID");
        for (Store.Concern c : s.concerns) {
            if (c.concernId != id) continue;
            s.employeeOf(r.me, c.employeeId);
            if (delete) s.concerns.remove(c);
            else c.approved = true;
            return ok(delete ? "Concern deleted" : "Concern resolved");
        }
        return refuse("No such concern: " + id);
    }
}
