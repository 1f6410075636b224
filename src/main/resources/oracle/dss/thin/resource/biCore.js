// The client script of the thin beans' pages: posting a form with an event, and the helpers
// that the rendered controls call.

// Posts the named form with the given name-value pairs (source, bi_cPath, event...).
function biSubmitForm(formName, validate, values)
{
  var form = document.forms[formName];
  if (form == null)
    return false;
  for (var name in values)
  {
    var field = form.elements[name];
    if (field == null || field.length != null || field.type != "hidden")
    {
      field = document.createElement("input");
      field.type = "hidden";
      field.name = name;
      form.appendChild(field);
    }
    field.value = values[name];
  }
  form.submit();
  return false;
}

var _biOnLoadListeners = [];

// Runs the function when the page has loaded.
function biAddOnLoadEventListener(listener)
{
  _biOnLoadListeners.push(listener);
}

function biRemoveOnLoadEventListener(listener)
{
  for (var i = 0; i < _biOnLoadListeners.length; i++)
  {
    if (_biOnLoadListeners[i] == listener)
    {
      _biOnLoadListeners.splice(i, 1);
      return;
    }
  }
}

window.addEventListener("load", function()
{
  var listeners = _biOnLoadListeners.slice();
  for (var i = 0; i < listeners.length; i++)
    listeners[i]();
});

// The "all series" colour field: copies its colour to the fields origin1..originN.
function biSeriesSetColor(form, count, value, origin)
{
  for (var i = 1; i <= count; i++)
  {
    var field = form.elements[origin + i];
    if (field != null)
      field.value = value;
  }
  return true;
}

// A single series colour changed: the "all series" field no longer holds one colour.
function biSeriesSetColorField(field, value)
{
  if (field != null)
    field.value = value;
  return true;
}

// The "all series" axis choice (0 auto, 1 Y1, 2 Y2) sets the choices prefix1..prefixN (0 Y1, 1 Y2).
function biSetSeriesAssignY2(count, selectedIndex, prefix)
{
  if (selectedIndex != 1 && selectedIndex != 2)
    return true;
  for (var i = 1; i <= count; i++)
  {
    var choice = eval(prefix + i);
    if (choice != null)
      choice.selectedIndex = selectedIndex - 1;
  }
  return true;
}

// A single series axis changed: the "all series" choice shows no entry.
function biSetAllSeriesBlank(choice)
{
  if (choice != null)
    choice.selectedIndex = -1;
  return true;
}
