package oracle.dss.graph.pfj.draw;

import java.util.ResourceBundle;

import oracle.dss.graph.pfj.Perspective;

/**
 * Maps numeric chart object IDs to a short name and a description. objectName covers the most IDs.
 * The two description lookups cover the same smaller set, and any ID they do not list falls to
 * their default text.
 */
public final class ObjectString
  {
     //<p>Label which represents a Title annotation.</p>
     public static final String kTitle_NAME = "kTitle";

     //<p>Label which represents a Title annotation.</p>
     public static final String kTitle_DESC = "Label which represents a Title annotation.";

     //<p>Label which represents a Subtitle annotation.</p>
     public static final String kSubtitle_NAME = "kSubtitle";

     //<p>Label which represents a Subtitle annotation.</p>
     public static final String kSubtitle_DESC = "Label which represents a Subtitle annotation.";

     //<p>The chart background. Can be colored or filled with gradients or textures.</p>
     public static final String kChartBackground_NAME = "kChartBackground";

     //<p>The chart background. Can be colored or filled with gradients or textures.</p>
     public static final String kChartBackground_DESC = "The chart background. Can be colored or filled with gradients or textures.";

     //<p>Label which represents a Footnote annotation.</p>
     public static final String kFootnote_NAME = "kFootnote";

     //<p>Label which represents a Footnote annotation.</p>
     public static final String kFootnote_DESC = "Label which represents a Footnote annotation.";

     //<p>The chart frame. This is the frame in which a 2D chart is displayed.</p>
     public static final String kFrame_NAME = "kFrame";

     //<p>The chart frame. This is the frame in which a 2D chart is displayed.</p>
     public static final String kFrame_DESC = "The chart frame. This is the frame in which a 2D chart is displayed.";

     //<p>The pie chart frame. This is the frame in which a pie chart is displayed.</p>
     public static final String kPieFrame_NAME = "kPieFrame";

     //<p>The pie chart frame. This is the frame in which a pie chart is displayed.</p>
     public static final String kPieFrame_DESC = "The pie chart frame. This is the frame in which a pie chart is displayed.";

     //<p>The label which represents a pie slice value.</p>
     public static final String kPieSliceLabel_NAME = "kPieSliceLabel";

     //<p>The label which represents a pie slice value.</p>
     public static final String kPieSliceLabel_DESC = "The label which represents a pie slice value.";

     //<p>The line which connects a pie value to the slice in question.</p>
     public static final String kPieFeelerLine_NAME = "kPieFeelerLine";

     //<p>The line which connects a pie value to the slice in question.</p>
     public static final String kPieFeelerLine_DESC = "The line which connects a pie value to the slice in question.";

     //<p>Part of the pie that represents a single value in the series.</p>
     public static final String kSlice_NAME = "kSlice";

     //<p>Part of the pie that represents a single value in the series.</p>
     public static final String kSlice_DESC = "Part of the pie that represents a single value in the series.";

     //<p>Part of the pie that represents a single value in the series.</p>
     public static final String kPieBarSlice_NAME = "kSlice";

     //<p>Part of the pie that represents a single value in the series.</p>
     public static final String kPieBarSlice_DESC = "Part of the pie that represents a single value in the series.";

     //<p>Part of the pie that represents the edge of the pie.</p>
     public static final String kSliceCrust_NAME = "kSliceCrust";

     //<p>Part of the pie that represents the edge of the pie.</p>
     public static final String kSliceCrust_DESC = "Part of the pie that represents the edge of the pie.";

     //<p>Part of the pie that represents the inside edge of a ring pie.</p>
     public static final String kSliceRing_NAME = "kSliceRing";

     //<p>Part of the pie that represents the inside edge of a ring pie.</p>
     public static final String kSliceRing_DESC = "Part of the pie that represents the inside edge of a ring pie.";

     //<p>Label which represents a total value for a ring pie.</p>
     public static final String kPieRingLabel_NAME = "kPieRingLabel";

     //<p>Label which represents a total value for a ring pie.</p>
     public static final String kPieRingLabel_DESC = "Label which represents a total value for a ring pie.";

     //<p>A Label for a Pie Value.</p>
     public static final String kPieLabel_NAME = "kPieLabel";

     //<p>A Label for a Pie Value.</p>
     public static final String kPieLabel_DESC = "A Label for a Pie Value.";

     //<p>Floor of a 3D Chart.</p>
     public static final String kCubeFloor_NAME = "kCubeFloor";

     //<p>Floor of a 3D Chart.</p>
     public static final String kCubeFloor_DESC = "Floor of a 3D Chart.";

     //<p>Left Wall of a 3D Chart.</p>
     public static final String kCubeLeftWall_NAME = "kCubeLeftWall";

     //<p>Left Wall of a 3D Chart.</p>
     public static final String kCubeLeftWall_DESC = "Left Wall of a 3D Chart.";

     //<p>Right Wall of a 3D Chart.</p>
     public static final String kCubeRightWall_NAME = "kCubeRightWall";

     //<p>Right Wall of a 3D Chart.</p>
     public static final String kCubeRightWall_DESC = "Right Wall of a 3D Chart.";

     //<p>Riser in 3D Chart.</p>
     public static final String kCubeRiserFace_NAME = "kCubeRiserFace";

     //<p>Riser in 3D Chart.</p>
     public static final String kCubeRiserFace_DESC = "Riser in 3D Chart.";

     //<p>A 2D Riser for a BAR Chart.</p>
     public static final String kBarRiser_NAME = "kBarRiser";

     //<p>A 2D Riser for a BAR Chart.</p>
     public static final String kBarRiser_DESC = "A 2D Riser for a BAR Chart.";

     //<p>A 2.5D Riser Side.</p>
     public static final String kBarRiserSide_NAME = "kBarRiserSide";

     //<p>A 2.5D Riser Side.</p>
     public static final String kBarRiserSide_DESC = "A 2.5D Riser Side.";

     //<p>A 2.5D Riser Bottom.</p>
     public static final String kBarRiserBottom_NAME = "kBarRiserBottom";

     //<p>A 2.5D Riser Bottom.</p>
     public static final String kBarRiserBottom_DESC = "A 2.5D Riser Bottom.";

     //<p>A Reference Line </p>
     public static final String kReferenceLegendMarker_NAME = "kReferenceLegendMarker";

     //<p>A Reference Line </p>
     public static final String kReferenceLegendMarker_DESC = "A Reference Line ";

     //<p>Reference Line Legend Text</p>
     public static final String kReferenceLineLegendText_NAME = "kReferenceLineLegendText";

     //<p>Reference Line Legend Text</p>
     public static final String kReferenceLineLegendText_DESC = "Reference Line Legend Text";

     /**
      * The label and legend names below have no _DESC partner, so only objectName knows IDs 270,
      * 274, 280, 284, 288, 512, 12, 13 and 14. Both description lookups return their default text
      * for them.
      */
     public static final String kO1Label_NAME = "kO1Label";

     public static final String kO2Label_NAME = "kO2Label";

     public static final String kX1Label_NAME = "kX1Label";

     public static final String kY1Label_NAME = "kY1Label";

     public static final String kY2Label_NAME = "kY2Label";

     public static final String kDataLabel_NAME = "kDataLabel";

     public static final String kLegendArea_NAME = "kLegendArea";

     public static final String kLegendMarker_NAME = "kLegendMarker";

     public static final String kLegendText_NAME = "kLegendText";

     /**
      * Localized description of a chart object. pers must not be null, because its cached bundle
      * is read and may be written here. Bundle keys are the constant names of this class, so the
      * key for ID 5 is the string "kTitle_DESC", not the English text held in kTitle_DESC.
      */
     static public final String objectDescriptionIntl(Perspective pers, int nObjID)
     {
        String strObjDesc;
        // The bundle is loaded once and kept on pers, so the locale is read only on the first
        // call. Changing the locale on pers afterwards has no effect while PFJRes stays set.
        // getBundle throws MissingResourceException if no bundle for this base name can be found.
        if ( pers.PFJRes == null )
        {
           pers.PFJRes = ResourceBundle.getBundle(
        		   "oracle.dss.graph.pfj.TDGResources", 
        		   pers.getLocale());
        }

        // Keep these cases in step with objectDescription and objectName. An ID added to one
        // lookup and not the others gets a real text from one and a default from the rest.
        switch (nObjID)
        {
           // A Java switch matches case labels regardless of their order, so default sitting first
           // still runs only for IDs with no case.
           default:
               // kNoDescription_DESC has no constant in this class. It must exist in the bundle,
               // or every unknown ID throws MissingResourceException.
               strObjDesc = pers.PFJRes.getString("kNoDescription_DESC");
               break;
              case 5:
               strObjDesc = pers.PFJRes.getString("kTitle_DESC");
               break;
              case 4:
               strObjDesc = pers.PFJRes.getString("kSubtitle_DESC");
               break;
              case 1:
               strObjDesc = pers.PFJRes.getString("kChartBackground_DESC");
               break;
              case 3:
               strObjDesc = pers.PFJRes.getString("kFootnote_DESC");
               break;
              case 2:
               strObjDesc = pers.PFJRes.getString("kFrame_DESC");
               break;
              case 302:
               strObjDesc = pers.PFJRes.getString("kPieFrame_DESC");
               break;
              case 295:
               strObjDesc = pers.PFJRes.getString("kPieSliceLabel_DESC");
               break;
              case 294:
               strObjDesc = pers.PFJRes.getString("kPieFeelerLine_DESC");
               break;
              case 298:
               strObjDesc = pers.PFJRes.getString("kSlice_DESC");
               break;
              case 299:
               strObjDesc = pers.PFJRes.getString("kSliceCrust_DESC");
               break;
              case 300:
               strObjDesc = pers.PFJRes.getString("kSliceRing_DESC");
               break;
              case 297:
               strObjDesc = pers.PFJRes.getString("kPieRingLabel_DESC");
               break;
              case 296:
               strObjDesc = pers.PFJRes.getString("kPieLabel_DESC");
               break;
              case 514:
               strObjDesc = pers.PFJRes.getString("kCubeFloor_DESC");
               break;
              case 515:
               strObjDesc = pers.PFJRes.getString("kCubeLeftWall_DESC");
               break;
              case 516:
               strObjDesc = pers.PFJRes.getString("kCubeRightWall_DESC");
               break;
              case 517:
               strObjDesc = pers.PFJRes.getString("kCubeRiserFace_DESC");
               break;
              case 277:
               strObjDesc = pers.PFJRes.getString("kBarRiser_DESC");
               break;
              case 312:
               strObjDesc = pers.PFJRes.getString("kBarRiserSide_DESC");
               break;
              case 313:
               strObjDesc = pers.PFJRes.getString("kBarRiserBottom_DESC");
               break;
              case 249:
               strObjDesc = pers.PFJRes.getString("kReferenceLegendMarker_DESC");
               break;
              case 248:
               strObjDesc = pers.PFJRes.getString("kReferenceLineLegendText_DESC");
               break;
              // ID 332 reads its own key, kPieBarSlice_DESC, even though objectName gives it the
              // same name as ID 298.
              case 332:
               strObjDesc = pers.PFJRes.getString("kPieBarSlice_DESC");
               break;
        }

        // getString throws MissingResourceException for a missing key rather than returning null,
        // so a value returned here is never null.
        return strObjDesc;
      }

     /**
      * English description taken straight from the _DESC constants, with no bundle and no locale.
      * Unknown IDs give "No Description." The ID set matches objectDescriptionIntl.
      */
     static public final String objectDescription(int nObjID)
     {
        String strObjDesc;

        switch (nObjID)
        {
           default:
               strObjDesc = "No Description.";
               break;
              case 5:
               strObjDesc = ObjectString.kTitle_DESC;
               break;
              case 4:
               strObjDesc = ObjectString.kSubtitle_DESC;
               break;
              case 1:
               strObjDesc = ObjectString.kChartBackground_DESC;
               break;
              case 3:
               strObjDesc = ObjectString.kFootnote_DESC;
               break;
              case 2:
               strObjDesc = ObjectString.kFrame_DESC;
               break;
              case 302:
               strObjDesc = ObjectString.kPieFrame_DESC;
               break;
              case 295:
               strObjDesc = ObjectString.kPieSliceLabel_DESC;
               break;
              case 294:
               strObjDesc = ObjectString.kPieFeelerLine_DESC;
               break;
              case 298:
               strObjDesc = ObjectString.kSlice_DESC;
               break;
              case 299:
               strObjDesc = ObjectString.kSliceCrust_DESC;
               break;
              case 300:
               strObjDesc = ObjectString.kSliceRing_DESC;
               break;
              case 297:
               strObjDesc = ObjectString.kPieRingLabel_DESC;
               break;
              case 296:
               strObjDesc = ObjectString.kPieLabel_DESC;
               break;
              case 514:
               strObjDesc = ObjectString.kCubeFloor_DESC;
               break;
              case 515:
               strObjDesc = ObjectString.kCubeLeftWall_DESC;
               break;
              case 516:
               strObjDesc = ObjectString.kCubeRightWall_DESC;
               break;
              case 517:
               strObjDesc = ObjectString.kCubeRiserFace_DESC;
               break;
              case 277:
               strObjDesc = ObjectString.kBarRiser_DESC;
               break;
              case 312:
               strObjDesc = ObjectString.kBarRiserSide_DESC;
               break;
              case 313:
               strObjDesc = ObjectString.kBarRiserBottom_DESC;
               break;
              case 249:
               strObjDesc = ObjectString.kReferenceLegendMarker_DESC;
               break;
              case 248:
               strObjDesc = ObjectString.kReferenceLineLegendText_DESC;
               break;
              case 332:
               strObjDesc = ObjectString.kPieBarSlice_DESC;
               break;
        }

        return strObjDesc;
      }

     /**
      * Returns the constant name for an ID, which is the field name without its _NAME suffix; for
      * example, 5 gives "kTitle". Unknown IDs give "No Name Available."
      */
     static public final String objectName(int nObjID)
     {
         String strObjName;

         switch (nObjID)
         {
            default:
               strObjName = "No Name Available.";
               break;
            case 5:
               strObjName = ObjectString.kTitle_NAME;
               break;
            case 4:
               strObjName = ObjectString.kSubtitle_NAME;
               break;
            case 1:
               strObjName = ObjectString.kChartBackground_NAME;
               break;
            case 3:
               strObjName = ObjectString.kFootnote_NAME;
               break;
            case 2:
               strObjName = ObjectString.kFrame_NAME;
               break;
           case 302:
               strObjName = ObjectString.kPieFrame_NAME;
               break;
           case 295:
               strObjName = ObjectString.kPieSliceLabel_NAME;
               break;
           case 294:
               strObjName = ObjectString.kPieFeelerLine_NAME;
               break;
           case 298:
               strObjName = ObjectString.kSlice_NAME;
               break;
           case 299:
               strObjName = ObjectString.kSliceCrust_NAME;
               break;
           case 300:
               strObjName = ObjectString.kSliceRing_NAME;
               break;
           case 297:
               strObjName = ObjectString.kPieRingLabel_NAME;
               break;
           case 296:
               strObjName = ObjectString.kPieLabel_NAME;
               break;
           case 514:
               strObjName = ObjectString.kCubeFloor_NAME;
               break;
           case 515:
               strObjName = ObjectString.kCubeLeftWall_NAME;
               break;
           case 516:
               strObjName = ObjectString.kCubeRightWall_NAME;
               break;
           case 517:
               strObjName = ObjectString.kCubeRiserFace_NAME;
               break;
           case 277:
               strObjName = ObjectString.kBarRiser_NAME;
               break;
           case 312:
               strObjName = ObjectString.kBarRiserSide_NAME;
               break;
           case 313:
               strObjName = ObjectString.kBarRiserBottom_NAME;
               break;
           case 249:
               strObjName = ObjectString.kReferenceLegendMarker_NAME;
               break;
           case 248:
               strObjName = ObjectString.kReferenceLineLegendText_NAME;
               break;
          // kPieBarSlice_NAME holds "kSlice", the same value as kSlice_NAME, so IDs 298 and 332
          // both map to "kSlice" and the name alone does not tell them apart.
          case 332:
               strObjName = ObjectString.kPieBarSlice_NAME;
               break;
          case 270:
               strObjName = ObjectString.kO1Label_NAME;
               break;
          case 274:
               strObjName = ObjectString.kO2Label_NAME;
               break;
          case 280:
               strObjName = ObjectString.kX1Label_NAME;
               break;
          case 284:
               strObjName = ObjectString.kY1Label_NAME;
               break;
          case 288:
               strObjName = ObjectString.kY2Label_NAME;
               break;
          case 512:
               strObjName = ObjectString.kDataLabel_NAME;
               break;
          case 12:
               strObjName = ObjectString.kLegendArea_NAME;
               break;
          case 13:
               strObjName = ObjectString.kLegendMarker_NAME;
               break;
          case 14:
               strObjName = ObjectString.kLegendText_NAME;
               break;
         }
     
        return strObjName;
     }
 }
