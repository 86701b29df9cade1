/*
 * Builds the fixed, ordered lists of column names for two record kinds: a field-visit record and
 * an image record. Each call allocates and returns a new ArrayList, so a caller can change its
 * copy without affecting later calls. Both lists hold "record_id", "gstin" and "isSynch", which
 * are the names that appear in the visit record and in each image record.
 */
package com.peldato.ctd_app.Database;

import android.content.Context;

import java.util.ArrayList;

public class DatabaseFields {

    /**
     * Returns the visit-record column names in a fixed order: login identity, registration header,
     * visit particulars, verification details, officer recommendation, inward/outward counts and
     * values, file counts and survey fields, then the older form fields. The list ends with
     * "isSynch". The context argument is not read here, so the result is the same for every
     * caller.
     */
    public static ArrayList<String> methodDataField(Context context) {
        ArrayList<String> Data_Fields = new ArrayList<String>();

        // Login Field
        Data_Fields.add("record_id");
        Data_Fields.add("login_id");
        Data_Fields.add("login_name");
        Data_Fields.add("login_mobile_no");
        Data_Fields.add("Zone");
        Data_Fields.add("State");
        Data_Fields.add("Office");

        //Header
        Data_Fields.add("arn");
        Data_Fields.add("arn_date");
        Data_Fields.add("gstin");
        Data_Fields.add("wef");
        Data_Fields.add("legal_name");
        Data_Fields.add("trade_name");
        Data_Fields.add("is_aadhar_auth");
        Data_Fields.add("place_of_business");

        //1.Particulars of Visits
        Data_Fields.add("task_assign_by");
        Data_Fields.add("date_assign_task");
        Data_Fields.add("time_assign_task");
        Data_Fields.add("date_of_visit");
        Data_Fields.add("time_of_visit");
        Data_Fields.add("location_address");
        Data_Fields.add("location_latitude");
        Data_Fields.add("location_longitude");
        Data_Fields.add("is_business_found");
        Data_Fields.add("visit_person_name");
        Data_Fields.add("visit_person_father_name");
        Data_Fields.add("visit_person_residential_address");
        Data_Fields.add("visit_person_mobileno");
        Data_Fields.add("visit_person_designation");

        //2. Particulars/Details of verification
        Data_Fields.add("document_verfication");
        Data_Fields.add("nature_of_business");
        Data_Fields.add("business_main_commodity");
        Data_Fields.add("area_of_business");
        Data_Fields.add("status_business_act");
        Data_Fields.add("number_of_existing_gstin");

        //3. Recommendation Of Proper Officer
        Data_Fields.add("recommendation");
        Data_Fields.add("officer_name");
        Data_Fields.add("officer_designation");
        Data_Fields.add("officer_office");
        Data_Fields.add("officer_mobileno");

        //4. ITC
        Data_Fields.add("inward_count");
        Data_Fields.add("inward_value");
        Data_Fields.add("inward_hsn");
        Data_Fields.add("outward_count");
        Data_Fields.add("outward_value");
        Data_Fields.add("outward_hsn");


        // These columns keep their original spelling and case, unlike the lower snake-case names
        // above; use them exactly as written.
        Data_Fields.add("FileCount_person");
        Data_Fields.add("FileCount_premises");
        Data_Fields.add("FileCount_docs");
        Data_Fields.add("Remark");

        Data_Fields.add("GPSAddress");
        Data_Fields.add("CREATED_BY");
        Data_Fields.add("survey_diary_number");
        Data_Fields.add("survey_date");
        Data_Fields.add("bygstnstatus");

        //Earlier forms: EWB and photo count
        Data_Fields.add("ewb");
        Data_Fields.add("ewb_value");
        Data_Fields.add("FileCount");

        // Synch field
        Data_Fields.add("isSynch");

        return Data_Fields;
    }

    /**
     * Returns the image-record column names, one per stored image. The list carries "gstin",
     * "record_id" and "form_id" alongside the image itself, so each image row can be tied back to
     * a visit record.
     */
    public static ArrayList<String> methodImageField(Context context) {
        ArrayList<String> Data_Fields = new ArrayList<String>();

        Data_Fields.add("gstin");
        Data_Fields.add("image_id");
        Data_Fields.add("record_id");
        Data_Fields.add("form_id");
        Data_Fields.add("isSynch");
        Data_Fields.add("type");
        Data_Fields.add("ClientTime");
        Data_Fields.add("image");

        return Data_Fields;
    }
}
