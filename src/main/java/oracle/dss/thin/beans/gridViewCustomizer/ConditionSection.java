/*
 * Edits the single value condition of a cell format: a measure, a comparison operator and a typed
 * value, shown as a one-row table with a measure choice, an operator choice and a text input. init
 * loads the three child controls from the UIFormat's value condition. handleApplyEvent writes them
 * back into a ConditionElement when the operator allows a condition and some value was typed. It
 * clears the condition when the operator does not allow one. Value.apply stores the parsed value
 * left by the last isValid call, so validation is expected before apply. Measure choices made in
 * the request also update the measure entry of the customizer context's condition list, and
 * "measures" property events move the measure choice.
 */
package oracle.dss.thin.beans.gridViewCustomizer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.message.InlineMessageBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DictionaryData;
import oracle.dss.gridView.ConditionElement;
import oracle.dss.gridView.DimensionMetadata;
import oracle.dss.gridView.FormatModel;
import oracle.dss.gridView.UIFormat;
import oracle.dss.thin.beans.BIMessage;
import oracle.dss.thin.beans.BIMessageData;
import oracle.dss.thin.beans.CaboUtils;
import oracle.dss.thin.beans.ChildThinBeanUI;
import oracle.dss.thin.beans.QueryParameterProvider;
import oracle.dss.thin.beans.ThinException;
import oracle.dss.thin.beans.crosstabCustomizer.CrosstabFormatUtils;
import oracle.dss.thin.beans.gridView.ThinGridView;
import oracle.dss.thin.beans.wrapper.ThinChoice;
import oracle.dss.thin.beans.wrapper.ThinTextInput;
import oracle.dss.util.Utility;

public class ConditionSection extends BaseFormatSection implements PropertyChangeListener
{
	/**
	 * Built lazily and kept by getContentUINode, so each section renders through the same bean
	 * instance.
	 */
	protected UINode m_UINode = null;
	protected TableBean m_table = null;
	protected Measure m_measureObj = null;
	protected Operator m_operatorObj = null;
	protected Value m_valueObj = null;
	/**
	 * Wraps the value text input in createValueColumn so messages can be shown inline next to it.
	 */
	protected InlineMessageBean m_messageBean = null;
	protected boolean isEditable = true;

	/**
	 * Keys under which createDictionary stores the current selections and the measure and operator
	 * choices bind their selected value in the single table row.
	 */
	private static final String MEASURE_KEY="meask";
	private static final String OPERATOR_KEY="operk";
	private static final String VALUE_KEY="valuek";
	private static final String ID_KEY="csValID";
    /**
     * Option value meaning no specific measure; Measure.apply stores it whenever the first option
     * is selected.
     */
    public static final String ANY_MEASURE = "";

	/**
	 * Each child control registers itself with this section as parent in its constructor; the
	 * operator control gets no owner.
	 */
	public ConditionSection()
	{
		this.setThinBeanName("cond");
		m_measureObj = new Measure(this, this);
		m_operatorObj = new Operator(null, this);
		m_valueObj = new Value(this, this);
	}

    public void setUIFormat(UIFormat uiFormat)
    {
        if (uiFormat != null)
            init(uiFormat);
    }

	/**
	 * A format with no value condition passes null down, which leaves the operator selection at -1
	 * and the value text empty.
	 */
	protected void init(UIFormat uiFormat)
	{
		UIFormat format = uiFormat;
		if (format == null) return;

		ThinGridView gv = getGridView();
		FormatModel model = gv.getFormatModel();

		ConditionElement condition = format.getValueCondition();

		m_measureObj.init(gv, this.getFormatCustomizerContext().getConditionList(), condition);
		m_operatorObj.init((condition == null) ? null : condition.getOperator());
		m_valueObj.init(model, (condition == null) ? null : condition.getValue1());
	}

	protected void populateComponentMessageData(RenderingContext context, BIMessageData data)
	{
		super.populateComponentMessageData(context, data);
		if (m_valueObj != null)
			m_valueObj.populateComponentMessageData(context, data);
	}

	public boolean isValid()
	{
		return m_valueObj.isValid();
	}

	/**
	 * The new condition is built in three steps. When the operator does not allow a condition,
	 * condition stays null and setValueCondition(null) removes any existing value condition. When
	 * it allows one but no text was typed, the existing condition, possibly null, is set back
	 * unchanged. Otherwise the existing condition is reused, or a new one is created, and then
	 * filled by the three controls.
	 */
	public int handleApplyEvent(QueryParameterProvider qpp) throws ThinException
	{
		ConditionElement condition = null;
		UIFormat format = this.getFormatCustomizerContext().getUIFormat();
		if (isConditionEditable())
		{
			condition = format.getValueCondition();

			// only if some value was entered
			if (m_valueObj.getText().length() > 0)
			{
				if (condition == null)
					condition = new ConditionElement(new Vector());
				condition.setType(3);
				condition.setSelected(true);
				m_measureObj.apply(condition);
				m_operatorObj.apply(condition);
				m_valueObj.apply(condition);
			}
		}
		format.setValueCondition(condition);
		return super.handleApplyEvent(qpp);
	}

	/**
	 * Only property names starting with "measures" matter; their new value must be a member
	 * String, which is matched against the measure options.
	 */
	public void propertyChange(PropertyChangeEvent pe)
	{
		String name = pe.getPropertyName();
		if (name.startsWith("measures"))
		{
			m_measureObj.setMeasureIndex((String)pe.getNewValue());
		}
	}

	public UINode getContentUINode(RenderingContext arg0)
	{
		if (m_UINode == null)
		{
			m_UINode = new ConditionSectionBean(this);
		}
		return m_UINode;
	}

	/**
	 * The measure choice reads and writes the MEASURE_KEY entry of the row. When the grid has
	 * measure metadata, the choice also gets a client-side onChange handler. That handler writes
	 * into the element whose id an ExceptionSection parent gives for the measure dimension index.
	 * For the first ("Any") option it writes the option's value, and for the others the visible
	 * option text.
	 */
	public ColumnBean createMeasureColumn(RenderingContext context, String contextChars)
	{
		ColumnBean col = new ColumnBean();
		col.setColumnFormat(TableStyle.getTextFormat());
		col.setColumnHeader(new TextNode(getResourceString("fm_Measure")));
		getMeasureObj().setVisible(true);
		ChoiceBean bean = (ChoiceBean)getMeasureObj().getContentUINode(context);
		bean.setShortDesc(getResourceString("fm_Measure"));
		bean.setSelectedValueBinding(new DataBoundValue(MEASURE_KEY));
		col.addIndexedChild(bean);
		int index = getMeasureIndex();
		if (index!=-1)
		{
			String stamp = null;
			ChildThinBeanUI parent = getParentThinBean();
			if (parent instanceof ExceptionSection)
			{
				ExceptionSection es = (ExceptionSection)parent;
				stamp = es.getMeasureParameterName(index);
			}
			String str = "document.getElementById('"+stamp+
							"').innerHTML=(this.selectedIndex == 0) ? this.value : " +
							"this.options[this.selectedIndex].text;";

				bean.setOnChange(str);
		}
		return col;
	}

	public ColumnBean createOperatorColumn(RenderingContext context)
	{
	    ColumnBean col = new ColumnBean();
	    col.setColumnFormat(TableStyle.getTextFormat());
	    col.setColumnHeader(new TextNode(getResourceString("fm_Operator")));
	    getOperatorObj().setVisible(true);
	    ChoiceBean bean = (ChoiceBean)getOperatorObj().getContentUINode(context);
	    bean.setShortDesc(getResourceString("fm_Operator"));
	    bean.setSelectedValueBinding(new DataBoundValue(OPERATOR_KEY));
	    col.addIndexedChild(bean);
	    // The operator change handler passes the event origins of both the operator and the value
	    // controls to the client function, and returns that function's result.
	    String str = "return biResetConditionSection2('"+getOperatorObj().getEventOrigin()+"','"+
	            getValueObj().getEventOrigin()+"');";
	    bean.setOnChange(str);
	    return col;
	}

	public ColumnBean createValueColumn(RenderingContext context, URLEncoder encoder)
	{
	    ColumnBean col = new ColumnBean();
	    col.setColumnFormat(TableStyle.getTextFormat());
	    col.setColumnHeader(new TextNode(getResourceString("fm_Value")));
	    getValueObj().setVisible(true);
	    TextInputBean bean = (TextInputBean)getValueObj().getContentUINode(context);
	    bean.setShortDesc(getResourceString("fm_Value"));
	    bean.setStyleClass("OraFieldNumber");
	    bean.setColumns(16);
	    // The inline message bean, not the bare text input, becomes the column child, so the input
	    // renders inside it.
	    m_messageBean = new InlineMessageBean(null, bean);
	    col.addIndexedChild(m_messageBean);
	    return col;
	}

	/**
	 * Columns are added as measure, operator, then value; the table is named by the URL-encoded
	 * event origin with name transformation turned off.
	 */
	public TableBean createTable(RenderingContext context, String contextChars)
	{
        String uid = getEventOrigin();
		URLEncoder encoder = CaboUtils.getURLEncoder(context);

		m_table = new TableBean();
		m_table.setSummary(getResourceString("fm_ConditionSummary"));
		m_table.setName(encoder.encodeParameter(uid));
		m_table.setNameTransformed(false);

		m_table.addIndexedChild(createMeasureColumn(context, contextChars));
		m_table.addIndexedChild(createOperatorColumn(context));
		m_table.addIndexedChild(createValueColumn(context, encoder));
		m_table.setTableData(new ArrayDataSet(createDictionary(context, contextChars)));
		return m_table;
	}

	/**
	 * Only the two choices are bound through the row; the value text input is not part of this
	 * row.
	 */
	private DictionaryData[] createDictionary(RenderingContext context, String contextChars)
	{
		DictionaryData dict = new DictionaryData();
		dict.put(MEASURE_KEY, getMeasureObj().getSelectedValue());
		dict.put(OPERATOR_KEY, getOperatorObj().getSelectedValue());

		return new DictionaryData[]{dict};
	}

	public boolean isConditionEditable()
	{
		return getOperatorObj().isConditionEditable();
	}

	/**
	 * Returns -1 when the grid's format model has no measure metadata, which createMeasureColumn
	 * uses to skip the onChange handler.
	 */
	private int getMeasureIndex()
	{
		int index = -1;
		DimensionMetadata meta = getGridView().getFormatModel().getMeasureMetadata();
		if (meta != null)
			index = meta.getDimIndex();
		return index;
	}

	/**
	 * Only the first condition in the list whose metadata is a measure is changed, to type 0 with
	 * the given member as data. A null member is passed when the "Any" option was chosen.
	 */
	protected void updateMeasure(String member)
	{
		List l = this.getFormatCustomizerContext().getConditionList();
		for (int i=0; i < l.size(); i++)
		{
			ConditionElement ce = (ConditionElement) l.get(i);

			if (ce.getMetadata().isMeasure())
			{
				ce.setType(0);
				ce.setData(member);
				break;
			}
		}
	}


	public ThinChoice getMeasureObj() { return m_measureObj; }
	/**
	 * Options are the fixed "Any" entry at index 0 followed by one option per measure member, so
	 * member i sits at option i + fixedList.length.
	 */
	private static class Measure extends ThinChoice
	{
	    final ConditionSection owner;
		Measure(ConditionSection owner, ConditionSection parent)
		{
			super("meas", parent);
			this.owner = owner;
			fixedList = new String[]{ "fm_Any" };
			addOption(fixedList[0], ANY_MEASURE);
			parent.addChild(this);
		}
		/**
		 * The loop does not stop at a match, so the last matching option wins; a member that
		 * matches nothing leaves the selection unchanged.
		 */
		void setMeasureIndex(String member)
		{
			if (member.equals(ANY_MEASURE))
				setSelectedIndex(0);
			else
			{
				for (int i=0; i < getOptionCount(); i++)
				{
					if (Utility.compareObj(member, this.getOption(i).getValue()))
						setSelectedIndex(i);
				}
			}
		}
		/**
		 * Rebuilds the option list from scratch on every call. With no grid it returns after the
		 * base init and keeps the old options. Without measure metadata only the "Any" option is
		 * left. With no condition, the preselected member is the sole selected member of the
		 * measure dimension's entry in conditionList, otherwise "Any". Example: a saved condition
		 * on the member labelled at position 2 selects option 3.
		 */
		void init(ThinGridView grid, List conditionList, ConditionElement condition)
		{

			super.init(); setModified(false);
			if (grid == null)
				return;

			// Options are removed from the end so the remaining indices stay valid while the loop
			// runs.
			for (int i=getOptionCount()-1; i >= 0; i--)
			{
				removeOption(i);
			}
			int index = 0;
			DimensionMetadata meta = grid.getFormatModel().getMeasureMetadata();
			if (meta == null)
				addOption(fixedList[0], ANY_MEASURE);
			else
			{
				String member = ANY_MEASURE;
				//Use selected member if no condition
				if (condition == null) 
				{
					//Find measure condition
					int measureIdx = meta.getDimIndex();
					// Expects conditionList to hold an entry at the measure dimension's index.
					ConditionElement measureCondition = (ConditionElement) conditionList.get(measureIdx);
					List measures = measureCondition.getSelectedMemberLabelList();
					if (measures.size() == 1)
					{
						member = (String) (measures.get(0));
					}
					else
						member = ANY_MEASURE;
				}
				else
					member = meta.getMemberLabel(condition.getMeasure());
				String anyMember = null;
				ConditionElement ce = new ConditionElement();
				ce.setMetadata( meta );
				anyMember = ce.getMemberLabels(grid);

				// Here the "Any" option takes the metadata's member label string as its value
				// instead of ANY_MEASURE.
				for (int i=0; i < fixedList.length; i++)
				{
					addOption(fixedList[i], anyMember);
				}

				for (int i=0; i < meta.getMemberCount(); i++)
				{
					String str = meta.getMemberLabel(i);
					if (Utility.compareObj(member, str))
						index = i+fixedList.length;
					// Each member option shows its label and carries its member ID as value, which
					// apply later stores as the condition's measure.
					addRawOption(str, meta.getMemberID(i));
				}
			}
			setSelectedIndex(index);
		}
		/**
		 * Compares the selection before and after reading the request, so updateMeasure runs only
		 * when the user actually changed the measure.
		 */
		@Override
		protected void processComponentInput(QueryParameterProvider qpp) throws ThinException
		{
			int pre = getSelectedIndex();
			super.processComponentInput(qpp);
			int post = getSelectedIndex();
			if (pre != post)
			{
				owner.updateMeasure((post == 0) ? null : getSelectedValue());
			}
		}
		void apply(ConditionElement condition)
		{
			if (condition != null)
			{
				if (this.getSelectedIndex() == 0)
					condition.setMeasure(ANY_MEASURE);
				else
					condition.setMeasure(this.getSelectedValue());
			}
		}
		/**
		 * True for any option other than the first, including a selection of -1.
		 */
		public boolean isMeasureSelected()
		{
		    return (getSelectedIndex() != 0);
		}
	    /**
	     * Resource keys of the fixed leading options; its length is the offset between member
	     * index and option index.
	     */
	    final private String[] fixedList;
	}

	public Operator getOperatorObj() { return m_operatorObj; }
	/**
	 * Option i shows resource key operatorList[i] and carries operator opList[i], so both arrays
	 * must keep the same length and order.
	 */
	public static class Operator extends ThinChoice
	{
	    final ConditionSection owner;
		Operator(ConditionSection owner, ConditionSection parent)
		{
			super("op", parent);
			this.owner = owner;
			for (int i=0; i < operatorList.length; i++)
			{
				addOption(operatorList[i], opList[i]);
			}
			parent.addChild(this);
		}
		/**
		 * A null operator, an operator missing from opList, and "BT" all leave the selection at
		 * -1; "BT" also disables the choice. Example: ">=" matches opList[3] and selects option 3.
		 */
		void init(String operator)
		{
			super.init(); setModified(false); setDisabled(false);
			int index = -1;
			if (operator != null)
			{
				if (!operator.equals("BT"))
				{
					for (int i=0; i < opList.length; i++)
					{
						if (opList[i].equals(operator))
						{
							index = i;
							break;
						}
					}
				}
				else
					setDisabled(true);
			}
			setSelectedIndex(index);
		}
		/**
		 * A selection of -1, as left by init for a null or unknown operator, also counts as
		 * editable.
		 */
		boolean isConditionEditable()
		{
			// Index 0 is the "equal to any" entry with an empty operator, meaning no condition. A
			// disabled choice stands for a between condition, which stays editable.
			return (isDisabled() || getSelectedIndex()!=0);
		}
		/**
		 * A disabled choice leaves the condition's existing operator untouched.
		 */
		void apply(ConditionElement condition)
		{
			if (condition != null && !isDisabled())
				condition.setOperator(getSelectedValue());
		}
	}
	private static final String[] opList = { "", ">", "<", ">=", "<=", "=" };
	private static final String[] operatorList = { "fm_EqualToAny", "fm_Greater Than",
											"fm_Less Than", "fm_Greater Than or Equal To",
											"fm_Less Than or Equal To",
											"fm_Equal To"};

	public ThinTextInput getValueObj() { return m_valueObj; }
	/**
	 * Holds the last validation result: the parsed value in m_data and any error text in
	 * m_errorMessage. Both are reset by init and by each isValid call.
	 */
	private static class Value extends ThinTextInput
	{
	    final ConditionSection owner;
		Value(ConditionSection owner, ConditionSection parent)
		{
			super("val");
			this.owner = owner;
			m_errorMessage = null;
			m_data = null;
			parent.addChild(this);

		}
		/**
		 * A stored value is shown through the format model's formatting; null shows as empty text.
		 */
		void init(FormatModel formatModel, Object obj)
		{
			super.init(); setModified(false);
			m_data = null;
			m_errorMessage = null;
			setText( (obj==null) ? "" : formatModel.formatData( obj ));
		}
		/**
		 * Empty text is an error only when the operator allows a condition; otherwise it is valid
		 * with m_data null. Non-empty text is checked against the measures' data types. A null
		 * result returns true at once, with m_data left null. A result with a value and no message
		 * stores the value and rewrites the text in formatted form. Any other result uses obj[1]
		 * as the error.
		 */
		boolean isValid()
		{
			m_data = null;
			m_errorMessage = null;
			String str = this.getText();
			if ((str==null) || (str.length()==0))
			{
			    if (owner.getOperatorObj().isConditionEditable())
                    m_errorMessage = getResourceString("fm_ValueLinkDesc");
			}
			else
			{
				FormatModel fm = owner.getGridView().getFormatModel();
	            String[] measureDataTypes = CrosstabFormatUtils.getMeasureDatatypes(fm,
	                    owner.getFormatCustomizerContext().getConditionList());
				Object[] obj = fm.validateValue(measureDataTypes, str);
				if (obj == null)
					return true;
				else if ((obj[0] != null) && (obj[1] == null))
				{
					m_data = obj[0];
					setText(fm.formatData(m_data));
					m_errorMessage = null;
				}
				else
				{
					m_errorMessage = (String) obj[1];
				}
			}
			return (m_errorMessage==null);
		}
		/**
		 * The error is cleared after it is reported, so it is added to the message data once per
		 * validation.
		 */
		protected void populateComponentMessageData(RenderingContext arg0, BIMessageData data)
		{
			if (m_errorMessage != null)
			{
				BIMessage msg = new BIMessage();
				msg.setError(this.getEventOrigin(), m_errorMessage, null, getResourceString("fm_ValueLinkText"), null);
				data.addMessage(msg);
			}
			m_errorMessage = null;
		}
		void apply(ConditionElement condition)
		{
			if (condition!=null)
				condition.setValue1(m_data);
		}
		private String m_errorMessage;
		private Object m_data;
	}

}
