/*
 * Holds a list of order evaluations as a single object.
 */
package com.cyrofen.mkshop.model;

import java.util.ArrayList;

public class EvaluateListModel {
    public ArrayList<EvaluateModel> evaluateModelList;
}
