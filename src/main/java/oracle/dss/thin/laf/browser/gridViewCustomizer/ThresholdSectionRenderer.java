/*
 * Renders the threshold section as a header holding a description row, a spacer, a tip row,
 * another spacer, a script, and a row with the model's threshold table followed by a 15-pixel
 * spacer. The ThresholdSection model comes from the node's attribute; when it is absent a new one
 * is built with the request locale and a message is logged. The process-input field is rendered on
 * its own just before the header, so its output comes ahead of the header's markup. The script
 * defines changeAcceptableLabel, which rebuilds a label's text from a template using two form
 * fields' values.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.TipBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.ThresholdSection;
import oracle.dss.thin.beans.gridViewCustomizer.ThresholdSectionBean;

/**
 * Keeps no instance state; the only shared data is the static script buffer.
 */
public class ThresholdSectionRenderer implements Renderer
{
    public ThresholdSectionRenderer()
    {
    }
    /**
     * Render this bean.
     * @param context RenderingContext
     * @param node UINode
     * @throws IOException On output errors
     */
    public void render(RenderingContext context, UINode node)
         throws IOException
    {
        // A null model is replaced below so the section still renders.
        ThresholdSection threshold = (ThresholdSection)node.getAttributeValue(context, ThresholdSectionBean.THRESHOLD_SECTION_ATTR);

        // The fallback model's locale is set before its "19051" resource is read for the logged
        // message.
        if (threshold == null)
        {
            threshold = new ThresholdSection();
            threshold.setLocale(context.getLocaleContext().getLocale());
            context.getErrorLog().logMessage(MessageFormat.format(
                                                threshold.getResourceString("19051"),
                                                new String[] {"ThresholdSection", "ThresholdSectionBean"}));
        }

        // The parent form name is handed to getTableBean so the table's fields belong to that
        // form.
        String nameSpace = CaboUtils.getParentFormName(context, node);

        // Create header bean
        HeaderBean headerBean = new HeaderBean(threshold.getTitle());

        RowLayoutBean rowBean = new RowLayoutBean();
        StyledTextBean descriptionBean = new StyledTextBean(threshold.getDescription(), "OraInstructionText");
        rowBean.addIndexedChild(descriptionBean);
        headerBean.addIndexedChild(rowBean);

        //add a spacer
        SpacerBean spacer = new SpacerBean(1, 7);
        // This spacer is a direct child of the header rather than inside a row.
        headerBean.addIndexedChild(spacer);

        rowBean = new RowLayoutBean();
        // The tip text is read from the model's resources under "fm_ThresholdTip".
        TipBean tipBean = new TipBean(threshold.getResourceString("fm_ThresholdTip"));
        rowBean.addIndexedChild(tipBean);
        headerBean.addIndexedChild(rowBean);

        //add another spacer
        spacer = new SpacerBean(1,5);
        headerBean.addIndexedChild(spacer);

        // The script is emitted ahead of the table, inside the header's own output.
        ScriptBean scriptBean = new ScriptBean();
        scriptBean.setText(JS_ACCEPTABLE_LABEL.toString());
        headerBean.addIndexedChild(scriptBean);

        // Create table bean and add to header (with the help of the bean)
        TableBean tb = threshold.getTableBean(context, nameSpace);

        // The table is followed in the same row by a 15-pixel-wide spacer.
        rowBean = new RowLayoutBean();
        rowBean.addIndexedChild(tb);
        spacer = new SpacerBean(15, 1);
        rowBean.addIndexedChild(spacer);
        headerBean.addIndexedChild(rowBean);

        // Process input fields
        UINode n = threshold.getProcessInputField();
        // The input field is written to output immediately rather than added as a header child, so
        // it comes before the header.
        n.render(context);

        headerBean.render(context);
    }
    
    /**
     * Built once in the static initializer and emitted as-is on each render.
     */
    public static final StringBuffer JS_ACCEPTABLE_LABEL;
   
  static {
      // changeAcceptableLabel does nothing unless both named form fields and the label element
      // exist. Otherwise it copies defaultValue and replaces every match of the first pattern with
      // the unacceptable field's value, or defBad when that value is empty. It then does the same
      // for the second pattern with the desirable field's value or defGood, and writes the result
      // to the label's innerText. Example: lower "10" with an empty upper fills the first pattern
      // with "10" and the second with defGood.
      JS_ACCEPTABLE_LABEL = new StringBuffer().
              append("function changeAcceptableLabel").
              append("(currObj,unacceptableFieldName,labelObjName,desirableFieldName, defaultValue, defBad, defGood){").
              append("if(currObj.form[unacceptableFieldName]!= null && currObj.form[desirableFieldName]!= null").
              append(" && document.getElementById(labelObjName)!= null) ").
              append(" {").
              append("    strObj=new String(defaultValue);").
              append("    regxLower = new RegExp('{[{0}]}','gi');").
              append("    regxUpper=  new RegExp('{[{1}]}','gi');").
              append("    lower=currObj.form[unacceptableFieldName].value;").
              append("    upper=currObj.form[desirableFieldName].value;").
              append("    if(lower != null && lower != ''){").
              append("      strObj=strObj.replace(regxLower, new String(lower));").
              append("    }else{ strObj=strObj.replace(regxLower, new String(defBad));}").
              append("    if(upper != null && upper != ''){").
              append("      strObj=strObj.replace(regxUpper, new String(upper));").
              append("    }else{ strObj=strObj.replace(regxUpper, new String(defGood)); }").
              append("    document.getElementById(labelObjName).innerText=strObj.valueOf();").
              append("  } ").
              append("}");
          }
}
