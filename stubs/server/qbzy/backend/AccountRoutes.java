// Stand-in for the app's backend server: doctor accounts, certificates, notices, quick replies, questionnaires.
package qbzy.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import qbzy.backend.BackendServer.Fail;
import qbzy.backend.BackendServer.Req;

import static qbzy.backend.BackendServer.ok;
import static qbzy.backend.BackendServer.page;

final class AccountRoutes {

    private static final String[] AUTH_KEYS = {"doctorName", "doctorAreaName", "hospitalName", "hospitalCertificate",
            "certificateImage1", "certificateImage2", "certificateImage3", "certificateImage4",
            "professionalImage2", "professionalImage3"};

    private final BackendServer s;

    AccountRoutes(BackendServer s) {
        this.s = s;
        s.post("app/user/login/v2", this::login);
        s.post("app/user/sms", q -> {
            s.smsFor(tel(q));
            return ok("验证码已发送", null);
        });
        s.post("app/user/reset/pwd", this::resetPassword);
        s.post("app/user/doctor/regist/v2", this::register);
        s.post("app/user/info", this::info);
        s.post("app/user/doctor/auth/v3", this::auth);
        s.post("external/doctor/doctorIdentificationInfo", this::authInfo);
        s.post("external/doctor/doctorIdentification", this::authFlags);
        s.post("external/doctor/getDoctorInfo", this::doctorInfo);
        s.post("external/shopAddress/getDoctorDefaultAddress", q -> ok(s.addresses.get(s.doctor(q.need("doctorId")).getString("doctorId"))));
        s.post("external/notice/getNoticeList", this::notices);
        s.post("external/notice/readNotice", this::readNotice);
        s.post("external/doctorQuickReply/getQuickReply", this::replies);
        s.post("external/doctorQuickReply/saveOrUpdate", this::saveReply);
        s.post("external/doctorQuickReply/deleteReply", q -> {
            if (s.replies.remove(q.need("replyId")) == null) throw new Fail("回复不存在");
            return ok("删除成功", null);
        });
        s.post("external/diagnoseQuestionnaire/getQuestionnaireList", this::questionnaires);
        s.post("external/diagnoseQuestionnaire/getQuestionnaireDetail", this::questionnaire);
        s.post("external/diagnoseQuestionnaire/addQuestionnaire", this::saveQuestionnaire);
        s.post("external/diagnoseQuestionnaire/deleteQuestionnaire", this::deleteQuestionnaire);
        s.post("external/diagnoseQuestionnaire/setDefaultQuestionnaire", q -> {
            String doctorId = s.doctor(q.need("doctorId")).getString("doctorId");
            own(doctorId, q.need("id"), true);
            s.defaultQuestionnaire.put(doctorId, q.s("id"));
            return ok("设置成功", null);
        });
    }

    // ---------------------------------------------------------------- accounts

    private static String tel(Req q) {
        String tel = q.need("tel");
        if (!tel.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        return tel;
    }

    private JSONObject byTel(String tel) {
        for (JSONObject d : s.doctors.values()) {
            if (tel.equals(d.getString("doctorTel"))) return d;
        }
        return null;
    }

    private void checkCode(String tel, Req q) {
        String code = q.s("captcha");
        if (code.isEmpty()) throw new Fail("请输入验证码");
        if (!code.equals(s.smsCodes.get(tel))) throw new Fail("验证码错误");
        s.smsCodes.remove(tel);
    }

    private JSONObject loginInfo(JSONObject d) {
        JSONObject doctor = (JSONObject) d.clone();
        doctor.remove("loginNo");
        doctor.remove("upwardPercent");
        JSONObject info = new JSONObject(true);
        info.put("doctor", doctor);
        info.put("serviceTel", s.seed.getString("serviceTel"));
        return info;
    }

    private Object login(Req q) {
        String tel = q.need("tel");
        String pwd = q.need("pwd");
        JSONObject d = byTel(tel);
        if (d == null) throw new Fail("该手机号未注册");
        if (!pwd.equals(s.passwords.get(d.getString("doctorId")))) throw new Fail("密码错误");
        if (d.getIntValue("doctorDel") == 1) throw new Fail("该账号异常，请联系客服");
        d.put("loginNo", UUID.randomUUID().toString().replace("-", ""));
        JSONObject info = loginInfo(d);
        info.getJSONObject("doctor").put("loginNo", d.getString("loginNo"));
        return ok("登录成功", info);
    }

    private Object resetPassword(Req q) {
        String tel = tel(q);
        JSONObject d = byTel(tel);
        if (d == null) throw new Fail("该手机号未注册");
        String pwd = q.need("newPwd");
        checkCode(tel, q);
        s.passwords.put(d.getString("doctorId"), pwd);
        return ok("修改成功", null);
    }

    private Object register(Req q) {
        String tel = tel(q);
        if (byTel(tel) != null) throw new Fail("该手机号已注册");
        String pwd = q.need("pwd");
        checkCode(tel, q);
        JSONObject d = new JSONObject(true);
        String id = s.newId("d");
        d.put("doctorId", id);
        d.put("doctorTel", tel);
        d.put("doctorRealname", "");
        d.put("hospitalName", "");
        d.put("hospitalId", "");
        d.put("hospitalType", 0);
        d.put("isHead", 0);
        d.put("headImg", "");
        d.put("doctorSex", 0);
        d.put("balance", "0.00");
        d.put("approveStatus", 0);
        d.put("doctorDel", 0);
        d.put("upwardPercent", 0);
        d.put("createTime", System.currentTimeMillis());
        s.passwords.put(id, pwd);
        s.setUpDoctor(d);
        addNotice(id, 3, "欢迎注册，请完成资质认证", "", "");
        JSONObject data = new JSONObject();
        data.put("userId", id);
        return ok("注册成功", data);
    }

    private Object info(Req q) {
        JSONObject d = s.doctor(q.need("userId"));
        String loginNo = q.s("loginNo");
        if (!loginNo.isEmpty() && !loginNo.equals(d.getString("loginNo"))) throw new Fail("用户在其他设备上登录！");
        return ok(loginInfo(d));
    }

    private Object auth(Req q) {
        JSONObject d = s.doctor(q.need("doctorId"));
        JSONObject a = new JSONObject(true);
        for (String k : AUTH_KEYS) a.put(k, q.s(k));
        s.auths.put(d.getString("doctorId"), a);
        if (!q.s("doctorName").isEmpty()) d.put("doctorRealname", q.s("doctorName"));
        if (!q.s("hospitalName").isEmpty()) d.put("hospitalName", q.s("hospitalName"));
        return ok("提交成功", null);
    }

    private JSONObject authOf(String doctorId) {
        s.doctor(doctorId);
        JSONObject a = s.auths.get(doctorId);
        JSONObject out = new JSONObject(true);
        for (String k : AUTH_KEYS) out.put(k, a == null || a.getString(k) == null ? "" : a.getString(k));
        return out;
    }

    private Object authInfo(Req q) {
        return ok(authOf(q.need("doctorId")));
    }

    private Object authFlags(Req q) {
        JSONObject a = authOf(q.need("doctorId"));
        JSONObject f = new JSONObject(true);
        f.put("identification", a.getString("doctorName").isEmpty() ? 0 : 1);
        f.put("certificate", (a.getString("certificateImage1") + a.getString("certificateImage2")
                + a.getString("certificateImage3") + a.getString("certificateImage4")).isEmpty() ? 0 : 1);
        f.put("professional", (a.getString("professionalImage2") + a.getString("professionalImage3")).isEmpty() ? 0 : 1);
        f.put("license", a.getString("hospitalCertificate").isEmpty() ? 0 : 1);
        return ok(f);
    }

    private Object doctorInfo(Req q) {
        JSONObject d = s.doctor(q.need("doctorId"));
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"doctorId", "doctorSex", "doctorTel", "createTime", "balance", "approveStatus",
                "doctorDel", "isHead"}) {
            out.put(k, d.get(k));
        }
        JSONObject hospital = new JSONObject(true);
        hospital.put("hospitalName", d.getString("hospitalName"));
        hospital.put("hospitalType", d.getIntValue("hospitalType"));
        hospital.put("upwardPercent", d.getIntValue("upwardPercent"));
        out.put("tHospital", hospital);
        return ok(out);
    }

    // ---------------------------------------------------------------- notices and quick replies

    void addNotice(String doctorId, int type, String content, String patientId, String patientName) {
        JSONObject n = new JSONObject(true);
        n.put("noticeId", s.newId("n"));
        n.put("userId", doctorId);
        n.put("noticeType", type);
        n.put("noticeContent", content);
        n.put("createTime", BackendServer.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        n.put("noticeStatus", 0);
        n.put("patient_id", patientId);
        n.put("patient_name", patientName);
        s.notices.put(n.getString("noticeId"), n);
    }

    private Object notices(Req q) {
        String userId = q.need("userId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : s.notices.values()) {
            if (userId.equals(n.getString("userId"))) mine.add(0, n);
        }
        mine.sort(Comparator.comparing((JSONObject n) -> n.getString("createTime")).reversed());
        return ok(page(mine, q));
    }

    private Object readNotice(Req q) {
        JSONObject n = s.notices.get(q.need("noticeId"));
        if (n == null) throw new Fail("消息不存在");
        n.put("noticeStatus", 1);
        return ok(null);
    }

    private Object replies(Req q) {
        String doctorId = s.doctor(q.need("doctorId")).getString("doctorId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : s.replies.values()) {
            if (doctorId.equals(r.getString("doctorId"))) mine.add(r);
        }
        return ok(mine);
    }

    private Object saveReply(Req q) {
        String doctorId = s.doctor(q.need("doctorId")).getString("doctorId");
        String content = q.s("replyContent");
        if (content.isEmpty()) throw new Fail("请输入回复内容");
        JSONObject r = s.replies.get(q.s("replyId"));
        if (r == null || !doctorId.equals(r.getString("doctorId"))) {
            r = new JSONObject(true);
            r.put("replyId", s.newId("q"));
            r.put("doctorId", doctorId);
            s.replies.put(r.getString("replyId"), r);
        }
        r.put("replyContent", content);
        return ok("保存成功", null);
    }

    // ---------------------------------------------------------------- questionnaires

    /** The questionnaire, if it is the doctor's own (or a system one, when systemOk). */
    private JSONObject own(String doctorId, String id, boolean systemOk) {
        JSONObject qn = s.questionnaires.get(id);
        if (qn == null) throw new Fail("问诊单不存在");
        boolean system = qn.getIntValue("questionnaireType") == 1;
        if (system && !systemOk) throw new Fail("系统问诊单不能修改");
        if (!system && !doctorId.equals(qn.getString("doctorId"))) throw new Fail("无权操作该问诊单");
        return qn;
    }

    private Object questionnaires(Req q) {
        String doctorId = s.doctor(q.need("doctorId")).getString("doctorId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject qn : s.questionnaires.values()) {
            if (qn.getIntValue("questionnaireType") != 1 && !doctorId.equals(qn.getString("doctorId"))) continue;
            JSONObject r = new JSONObject(true);
            for (String k : new String[]{"id", "questionnaireName", "questionnaireType", "delFlag", "createDate"}) {
                r.put(k, qn.get(k));
            }
            r.put("questionnaireCount", qn.getJSONArray("questionList").size());
            r.put("isDefault", qn.getString("id").equals(s.defaultQuestionnaire.get(doctorId)) ? 1 : 0);
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getLongValue("createDate")).reversed());
        return ok(page(rows, q));
    }

    private Object questionnaire(Req q) {
        JSONObject qn = s.questionnaires.get(q.need("id"));
        if (qn == null) throw new Fail("问诊单不存在");
        JSONObject out = (JSONObject) qn.clone();
        out.put("questionnaireType", qn.getString("questionnaireType"));
        out.put("questionnaireCount", String.valueOf(qn.getJSONArray("questionList").size()));
        out.put("isDefault", qn.getString("id").equals(s.defaultQuestionnaire.get(qn.getString("doctorId"))) ? "1" : "0");
        return ok(out);
    }

    private Object saveQuestionnaire(Req q) {
        JSONObject b = q.body;
        String doctorId = s.doctor(b.getString("doctorId")).getString("doctorId");
        String name = b.getString("questionnaireName");
        if (name == null || name.trim().isEmpty()) throw new Fail("请输入问诊单名称");
        JSONArray questions = b.getJSONArray("questionList");
        if (questions == null || questions.isEmpty()) throw new Fail("请添加问题");
        JSONArray list = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            JSONObject in = questions.getJSONObject(i);
            if (in.getString("questionName") == null || in.getString("questionName").trim().isEmpty()) {
                throw new Fail("问题内容不能为空");
            }
            JSONObject one = new JSONObject(true);
            one.put("id", s.newId("qq"));
            one.put("questionName", in.getString("questionName").trim());
            one.put("questionType", in.getString("questionType") == null ? "3" : in.getString("questionType"));
            one.put("questionSort", in.containsKey("questionSort") ? in.getIntValue("questionSort") : i);
            list.add(one);
        }
        String id = b.getString("id");
        JSONObject qn;
        if (id != null && !id.isEmpty()) {
            qn = own(doctorId, id, false);
        } else {
            qn = new JSONObject(true);
            qn.put("id", s.newId("w"));
            qn.put("doctorId", doctorId);
            qn.put("questionnaireType", 2);
            qn.put("delFlag", "0");
            qn.put("createDate", System.currentTimeMillis());
            s.questionnaires.put(qn.getString("id"), qn);
        }
        qn.put("questionnaireName", name.trim());
        qn.put("questionList", list);
        return ok("保存成功", null);
    }

    private Object deleteQuestionnaire(Req q) {
        String doctorId = s.doctor(q.need("doctorId")).getString("doctorId");
        String id = q.need("id");
        if (s.questionnaires.containsKey(id) && s.questionnaires.get(id).getIntValue("questionnaireType") == 1) {
            throw new Fail("系统问诊单不能删除");
        }
        own(doctorId, id, false);
        s.questionnaires.remove(id);
        if (id.equals(s.defaultQuestionnaire.get(doctorId))) s.defaultQuestionnaire.remove(doctorId);
        return ok("删除成功", null);
    }
}
