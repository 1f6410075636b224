/*
 * Builds the titles section in three parts, added to the header in this order: the script defining
 * biInsertText, an insert row of two selects and a button, and a table with one row per visible
 * title. The first select's option values point at a title's text box and check box, and the
 * second's hold the text to insert. The button's onclick hands both selected values to the script.
 */
package oracle.dss.thin.laf.browser.graphCustomizer;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.NodeUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ScriptBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.dataViewCustomizer.TitleEntry;
import oracle.dss.thin.beans.graphCustomizer.BaseGraphPage;
import oracle.dss.thin.beans.graphCustomizer.TitleList;
import oracle.dss.thin.beans.graphCustomizer.TitlesSection;
import oracle.dss.thin.beans.graphCustomizer.TitlesSectionBean;

/**
 * Renders the titles section: a row to insert a token (the graph's token substitution list) into
 * a chosen title, then for each title its text and its show check box.
 */
public class TitlesSectionRenderer extends BaseGraphPageRenderer
{
  /** Appends the token to the text box and checks the box; target is "textBox;checkBox". */
  private static final String INSERT_TEXT_JAVASCRIPT =
    "function biInsertText(target, insertString){var a=target.split(';');"
    + "var txtbox=eval(a[0]);if(txtbox!=null){txtbox.value+=insertString;"
    + "var ckb=eval(a[1]);if(ckb!=null)ckb.checked=(txtbox.value!='');}return false;}";

  protected AttributeKey getAttributeKey()
  {
    return TitlesSectionBean.TITLES_SECTION_ATTR;
  }

  protected Class getPageClass()
  {
    return TitlesSection.class;
  }

  protected void addContent(RenderingContext context, BaseWebBean header, BaseGraphPage page,
                            String formName)
  {
    TitlesSection titles = (TitlesSection) page;
    TitleList list = titles.getTitleList();
    String origin = CaboUtils.getURLEncoder(context).encodeParameter(page.getEventOrigin());
    // Option values are form-qualified element paths. For form "f" with fields "t1" and "c1", the
    // value is "document.f.t1;document.f.c1", which the script splits on ';' and evaluates.
    String qualifier = "document." + formName + ".";
    ChoiceBean toChoice = new ChoiceBean("insertIn" + origin);
    // Both choice IDs carry the encoded origin, and the onclick below addresses the selects
    // through these IDs.
    toChoice.setID("insertIn" + origin);
    TableLayoutBean table = new TableLayoutBean();
    for (int i = 0; i < list.getCount(); i++)
    {
      TitleEntry entry = list.getEntry(i);
      // Hidden titles get neither a table row nor a target option, so the table and the select
      // list the same titles.
      if (!entry.isVisible())
        continue;
      // These casts require the title's text box and check box wrappers to produce a text input
      // and a check box bean.
      TextInputBean text = (TextInputBean) entry.getTitleTextBox().getContentUINode(context);
      CheckBoxBean box = (CheckBoxBean) entry.getTitleCheckBox().getContentUINode(context);
      RowLayoutBean row = row(page.getResourceString(entry.getTitleLabel()), text);
      row.addIndexedChild(box);
      table.addIndexedChild(row);
      toChoice.addOption(page.getResourceString(entry.getInsertInLabel()),
                         qualifier + entry.getTitleTextBox().getName(context) + ";" + qualifier
                         + entry.getTitleCheckBox().getName(context));
    }
    ChoiceBean insertChoice = new ChoiceBean("insert" + origin);
    insertChoice.setID("insert" + origin);
    String[][] insertList = titles.getInsertList();
    for (int i = 0; insertList != null && i < insertList.length; i++)
      insertChoice.addOption(insertList[i][0], insertList[i][1]);
    ButtonBean button = new ButtonBean();
    NodeUtils.setTextAndAccessKey(button, page.getResourceString("gc_Insert"));
    // biInsertText returns false, so the button only edits the chosen fields and does not submit
    // the form.
    button.setOnClick("return biInsertText(" + toChoice.getID() + ".options[" + toChoice.getID()
                      + ".selectedIndex].value," + insertChoice.getID() + ".options["
                      + insertChoice.getID() + ".selectedIndex].value);");
    ScriptBean script = new ScriptBean();
    script.setText(INSERT_TEXT_JAVASCRIPT);
    header.addIndexedChild(script);
    RowLayoutBean insertRow = row(page.getResourceString("gc_For"), toChoice);
    insertRow.addIndexedChild(insertChoice);
    insertRow.addIndexedChild(button);
    header.addIndexedChild(insertRow);
    header.addIndexedChild(table);
  }
}
