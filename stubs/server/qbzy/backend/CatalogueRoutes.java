// Stand-in for the app's backend server: the read-only lists (drugs, diseases, treatments, pastes, costs, banners).
package qbzy.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import qbzy.backend.BackendServer.Req;

import static qbzy.backend.BackendServer.has;
import static qbzy.backend.BackendServer.list;
import static qbzy.backend.BackendServer.ok;
import static qbzy.backend.BackendServer.page;

final class CatalogueRoutes {

    private final BackendServer s;
    private final PrescribeRoutes recipes;

    CatalogueRoutes(BackendServer s, PrescribeRoutes recipes) {
        this.s = s;
        this.recipes = recipes;
        s.post("external/util/getDisclaimer", q -> ok(map("configVal", s.seed.getString("disclaimer"))));
        s.post("external/util/getFreightAndCut", q -> ok(s.seed.getJSONObject("freightAndCut")));
        s.on("GET", "external/drugs/allCost", q -> rows(list(s.seed, "makeCosts")));
        s.post("external/prescribe/getDrugsAvoidList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object name : s.seed.getJSONArray("avoids")) out.add(map("avoidName", name));
            return ok(out);
        });
        s.post("external/drugsType/getDrugsTypeList", q -> ok(s.seed.getJSONArray("drugsTypes")));
        s.post("external/prescribe/getIngredientList", q -> {
            JSONObject groups = s.seed.getJSONObject("ingredients");
            JSONObject out = new JSONObject(true);
            for (String group : groups.keySet()) out.put(group, drugsNamed(groups.getJSONArray(group)));
            return ok(out);
        });
        s.post("external/prescribe/getDrugsList", q -> ok(search(new ArrayList<>(s.drugs.values()), q, "drugs")));
        s.post("external/prescribe/getDiseaseList", q -> ok(search(list(s.seed, "diseases"), q, "disease")));
        s.post("external/drugs/substitute", q -> {
            JSONArray names = s.seed.getJSONObject("substitutes").getJSONArray(q.s("drugsName"));
            List<JSONObject> inStock = new ArrayList<>();
            for (JSONObject d : drugsNamed(names)) {
                if (d.getDoubleValue("drugsPrice") > 0) inStock.add(d);
            }
            return rows(inStock);
        });
        s.post("external/prescribe/getChineseMedicineList", q -> ok(page(byDisease("chineseMedicines", q), q)));
        s.post("external/prescribe/getFamousDoctorList", q -> ok(page(byDisease("famousDoctors", q), q)));
        s.post("external/prescribe/getOralPasteType", q -> ok(s.seed.getJSONArray("oralPasteTypes")));
        s.post("external/prescribe/getOralPasteList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : list(s.seed, "oralPastes")) {
                if ((q.s("id1").isEmpty() || q.s("id1").equals(p.getString("firstType")))
                        && (q.s("id2").isEmpty() || q.s("id2").equals(p.getString("secondType")))) {
                    out.add(withRecipe(p));
                }
            }
            return ok(out);
        });
        s.post("external/prescribe/searchOralPasteList", q -> {
            String key = q.s("keyword");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : list(s.seed, "oralPastes")) {
                if (has(p.getString("oralName"), key) || has(p.getString("oralEffect"), key) || has(p.getString("oralTreat"), key)) {
                    out.add(withRecipe(p));
                }
            }
            return ok(page(out, q));
        });
        s.post("external/adver/getClassicalList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : list(s.seed, "adverts")) {
                if (q.s("adverPositionId").equals(a.getString("adverPositionId"))) out.add(a);
            }
            return ok(out);
        });
    }

    private static JSONObject map(String key, Object value) {
        JSONObject m = new JSONObject();
        m.put(key, value);
        return m;
    }

    /** The un-enveloped {rows, total} shape of allCost and substitute. */
    private static JSONObject rows(List<JSONObject> rows) {
        JSONObject r = new JSONObject(true);
        r.put("total", rows.size());
        r.put("rows", rows);
        return r;
    }

    private List<JSONObject> drugsNamed(JSONArray names) {
        List<JSONObject> out = new ArrayList<>();
        if (names == null) return out;
        for (JSONObject d : s.drugs.values()) {
            if (names.contains(d.getString("drugsName"))) out.add(d);
        }
        return out;
    }

    /** Rows whose <prefix>Pinyin starts with, or <prefix>Name contains, the typed text. */
    private static List<JSONObject> search(List<JSONObject> all, Req q, String prefix) {
        String pinyin = q.s(prefix + "Pinyin").toUpperCase();
        String name = q.s(prefix + "Name");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) {
            String py = o.getString(prefix + "Pinyin");
            if ((py == null ? "" : py).toUpperCase().startsWith(pinyin) && has(o.getString(prefix + "Name"), name)) out.add(o);
        }
        return out;
    }

    /** The seed item with its recipe (prescriptionId) joined as yPrescription. */
    private JSONObject withRecipe(JSONObject item) {
        JSONObject o = (JSONObject) item.clone();
        o.put("yPrescription", recipes.recipeOut(recipes.recipe(item.getString("prescriptionId"))));
        return o;
    }

    private List<JSONObject> byDisease(String key, Req q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list(s.seed, key)) {
            if (!q.s("diseaseId").isEmpty() && !q.s("diseaseId").equals(o.getString("diseaseId"))) continue;
            JSONObject row = withRecipe(o);
            for (JSONObject d : list(s.seed, "diseases")) {
                if (d.getString("id").equals(o.getString("diseaseId"))) row.put("yDisease", d);
            }
            out.add(row);
        }
        return out;
    }
}
