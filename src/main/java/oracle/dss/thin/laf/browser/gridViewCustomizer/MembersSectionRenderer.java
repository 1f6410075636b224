/*
 * Renders the Select Members/Items section. When the bean has a dimension choice, the output is a
 * header with instructions, a dimension drop-down whose change triggers a partial-page bi_Redraw
 * submit, and the select-members block. Without a dimension choice, only that block is rendered.
 * The block, built by createSelectMembersSection, stacks a pair of radios (any member versus
 * selected members) above a shuttle of available and selected items, and the shuttle is disabled
 * while "any" is chosen. Both radios send a bi_selMembers event by partial-page submit, but only
 * when their checked state has changed.
 */
package oracle.dss.thin.laf.browser.gridViewCustomizer;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.RadioButtonBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.InlineMessageBean;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.gridViewCustomizer.MembersSection;
import oracle.dss.thin.beans.gridViewCustomizer.MembersSectionBean;
import oracle.dss.thin.beans.wrapper.ThinChoice;

/**
 * A class responsible for rendering a Select Members/Items Section.
 */

public class MembersSectionRenderer implements Renderer
{
  public MembersSectionRenderer()
  {
  }

  public void render(RenderingContext rc,
                     UINode          node) throws IOException
  {
    MembersSection bean =
      (MembersSection)node.getAttributeValue(rc, MembersSectionBean.MEMBERS_SECTION_ATTR);

    // Without a MembersSection attribute, a default instance in the request locale is used and the
    // omission is logged.
    if (bean == null)
    {
      bean = new MembersSection();
      bean.setLocale(rc.getLocaleContext().getLocale());
      rc.getErrorLog().logMessage(
        MessageFormat.format(bean.getResourceString("19051"),
        new String[]{ "MembersSection", "MembersSectionBean" }));
    }

    // get parent form name.
    String parentFormName = CaboUtils.getParentFormName(rc, node);

    // dimension object
    ThinChoice dimObj = bean.getDimensionObj();

    // spacers
    final SpacerBean verticalSpacer = new SpacerBean(1, 10);
    final SpacerBean horizontalSpacer = new SpacerBean(10, 1);

    // render hidden element.
    UINode hiddenElement = bean.getProcessInputField();
    // The hidden process-input field is rendered first in both branches, ahead of either the
    // header or the bare section.
    hiddenElement.render(rc);

    if (dimObj != null)
    {
      // members header.
      HeaderBean membersHeader = new HeaderBean(bean.getResourceString("fm_MembersSectionTitle"));

      // members instruction.
      RowLayoutBean rowLayout = new RowLayoutBean();
      StyledTextBean membersInstr =
        new StyledTextBean(bean.getResourceString("fm_MembersSectionDescription"),
          "OraInstructionText");

      rowLayout.addIndexedChild(membersInstr);
      membersHeader.addIndexedChild(rowLayout);
      membersHeader.addIndexedChild(verticalSpacer);

      // select dimension LOV.
      String dimension = bean.getResourceString("fm_Dimension");
      // The dimension choice is made visible before its content node is requested. That node is
      // then cast to ChoiceBean, so getContentUINode must return a ChoiceBean here.
      dimObj.setVisible(true);
      ChoiceBean choiceBean = (ChoiceBean)dimObj.getContentUINode(rc);
      choiceBean.setShortDesc(dimension);

      String eventName = "bi_Redraw";
      String[] partialTargetIds = bean.getPartialTargets(rc);
      String eventSource = bean.getEventOrigin();

      // On change, the parent form is submitted as a partial-page request with bi_cPath set to the
      // event origin, source to the event source and event to bi_Redraw, and only the ids from
      // getPartialTargets are targeted.
      String script = CaboUtils.getPartialPageOnClickSubmitFormScript(rc, parentFormName, null, null,
        new String[][]{ { "bi_cPath" , eventSource },
          { "source" , bean.getEventSource() },
          { "event" , eventName }},
        partialTargetIds);

      choiceBean.setOnChange(script);

      // The localized dimension label serves both as the choice's short description and as the
      // prompt of the inline message wrapping it.
      InlineMessageBean messageBean = new InlineMessageBean(dimension, choiceBean);

      rowLayout = new RowLayoutBean();
      rowLayout.addIndexedChild(horizontalSpacer);
      rowLayout.addIndexedChild(messageBean);
      membersHeader.addIndexedChild(verticalSpacer);
      membersHeader.addIndexedChild(rowLayout);

      membersHeader.addIndexedChild(createSelectMembersSection(rc, bean, parentFormName));
      membersHeader.render(rc);
    }
    else
      createSelectMembersSection(rc, bean, parentFormName).render(rc);
  }

  /**
   * Creates a Select Items section.
   */
  protected StackLayoutBean createSelectMembersSection(RenderingContext  rc,
                                                       MembersSection    bean,
                                                       String            parentFormName)
  {
    // Rows from the top are a 15-tall spacer, the radio group, a 10-tall spacer, and the shuttle
    // indented by a 10-wide spacer. The stack gets the bean's select-members section name as its
    // ID.
    StackLayoutBean membersSection = new StackLayoutBean();

    // spacers
    final SpacerBean verticalSpacer = new SpacerBean(1, 10);
    final SpacerBean horizontalSpacer = new SpacerBean(10, 1);

    // vertical spacer.
    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(new SpacerBean(1, 15));
    membersSection.addIndexedChild(rowLayout);

    // create radio button group.
    boolean isAny = bean.isAnySelected();
    membersSection.addIndexedChild(createRadioButtonGroup(rc, bean, parentFormName, isAny));
    membersSection.addIndexedChild(verticalSpacer);

    // select members.
    rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(horizontalSpacer);
    rowLayout.addIndexedChild(createShuttle(bean));
    membersSection.addIndexedChild(rowLayout);
    membersSection.setID(bean.getSelectMembersSectionName());

    return membersSection;
  }

  /**
   * Creates a radio button group with two radio buttons.
   */
  protected BaseWebBean createRadioButtonGroup(RenderingContext  rc,
                                               MembersSection    bean,
                                               String            parentFormName,
                                               boolean           isAny)
  {
    // Both radios get the URL-encoded radio parameter name, so they form one HTML radio group. The
    // "any" radio posts value 1 and the selected-members radio posts 0.
    URLEncoder encoder = CaboUtils.getURLEncoder(rc);

    // radio button group.
    String applyForTo = bean.getApplyFormatParameterName();
    StyledTextBean radioButtonGroup = new StyledTextBean(bean.getResourceString("fm_ApplyFormatTo"),
      "OraPromptText");
    radioButtonGroup.setID(applyForTo);

    String[] partialTargetIds = bean.getPartialTargets(rc);

    // any
    ConditionElement conditionElement = bean.getConditionElement();
    String dimLabel = conditionElement.getDimensionLabel();
    String anyLabel = MessageFormat.format(bean.getResourceString("fm_AnyMember"), new String[]{dimLabel});
    String radioButtonName = bean.getRadioButtonParameterName();
    RadioButtonBean anyMemberRadio = new RadioButtonBean(encoder.encodeParameter(radioButtonName), anyLabel, isAny);
    anyMemberRadio.setShortDesc(anyMemberRadio.getText());
    anyMemberRadio.setValue("1");
    anyMemberRadio.setSelected(isAny);
    // IDs are the radio parameter name plus "any" or "sel"; for example, "rb" gives "rbany" and
    // "rbsel". The click scripts look the elements up by these IDs.
    anyMemberRadio.setID(radioButtonName + "any");

    String[][] parameters = new String[][]{
      { "bi_cPath" , bean.getEventOrigin() },
      { "source" , bean.getEventSource() },
      { "event" , "bi_selMembers" } };

    // submit only when the checked state actually changes
    String onClickFunction = "var obj=document.getElementById(''{0}'');" +
      "if(obj.defaultChecked!=obj.checked)";

    // One partial-page submit script carrying the bi_selMembers event is shared by both radios.
    // MessageFormat turns each doubled quote into a single one, so for ID "rbany" the handler
    // becomes var
    // obj=document.getElementById('rbany');if(obj.defaultChecked!=obj.checked){script};. Clicking
    // the radio that was already checked at page load therefore sends nothing.
    String submitFormFunction = CaboUtils.getPartialPageOnClickSubmitFormScript(rc, parentFormName, null, null, parameters, partialTargetIds);
    anyMemberRadio.setOnClick(MessageFormat.format(onClickFunction, new String[]{anyMemberRadio.getID()}) +
      "{" + submitFormFunction + "};");

    RowLayoutBean rowLyt = new RowLayoutBean();
    rowLyt.addIndexedChild(new SpacerBean(3, 1));
    rowLyt.addIndexedChild(anyMemberRadio);

    radioButtonGroup.addIndexedChild(rowLyt);

    // selections.
    String selectionName = conditionElement.getDimensionPluralLabel();

    // When the dimension has no plural label (null or empty), fm_GenericMembers is used instead as
    // the argument to fm_SelectedMembers.
    if (selectionName == null || selectionName.length() == 0)
      selectionName = bean.getResourceString("fm_GenericMembers");

    String selectMemberLabel = MessageFormat.format(bean.getResourceString("fm_SelectedMembers"),
      new String[]{selectionName});

    // This radio is checked exactly when isAny is false, so one of the two radios is always
    // checked.
    RadioButtonBean selectedMemberRadio = new RadioButtonBean(encoder.encodeParameter(radioButtonName), selectMemberLabel, !isAny);
    selectedMemberRadio.setShortDesc(selectedMemberRadio.getText());
    selectedMemberRadio.setValue("0");
    selectedMemberRadio.setSelected(!isAny);
    selectedMemberRadio.setID(radioButtonName + "sel");
    selectedMemberRadio.setOnClick(MessageFormat.format(onClickFunction, new String[]{selectedMemberRadio.getID()}) +
      "{" + submitFormFunction + "};");

    rowLyt = new RowLayoutBean();
    rowLyt.addIndexedChild(new SpacerBean(3, 1));
    rowLyt.addIndexedChild(selectedMemberRadio);

    radioButtonGroup.addIndexedChild(rowLyt);

    return radioButtonGroup;
  }

  /**
   * Creates a shuttle.
   */
  protected ShuttleBean createShuttle(MembersSection bean)
  {
    // leading list.
    ListBean leadingList = new ListBean();
    // The leading list holds the available items and the trailing list the selected ones. Both
    // allow multiple selection, and addOptions skips a null list.
    leadingList.setShortDesc(bean.getResourceString("fm_AvailableItems"));
    leadingList.setMultiple(true);
    addOptions(leadingList, bean.getAvailableItems());

    // trailing list.
    ListBean trailingList = new ListBean();
    trailingList.setShortDesc(bean.getResourceString("fm_SelectedItems"));
    trailingList.setMultiple(true);
    addOptions(trailingList, bean.getSelectedItems());

    String shuttleName = bean.getShuttleParameterName();
    ShuttleBean shuttleBean = new ShuttleBean(shuttleName,
      bean.getResourceString("fm_AvailableItems"),
      bean.getResourceString("fm_SelectedItems"), 10);

    shuttleBean.setLeading(leadingList);
    shuttleBean.setTrailing(trailingList);
    shuttleBean.setReorderable(false);
    shuttleBean.setID(shuttleName);
    // The shuttle is disabled while "any member" is chosen, matching the checked radio, so items
    // can be moved only once selected members is picked.
    shuttleBean.setAttributeValue(UIConstants.DISABLED_ATTR, new Boolean(bean.isAnySelected()));

    return shuttleBean;
  }

  /**
   * Adds options to a list bean.
   */
  protected void addOptions(ListBean listBean,
                            List     optionList)
  {
    // A null list adds no options. Otherwise each element is cast to String and added in list
    // order, so a non-String element throws ClassCastException.
    if (optionList == null)
      return;

    for(int i = 0; i < optionList.size(); i++)
      listBean.addOption((String)optionList.get(i));
  }
}
