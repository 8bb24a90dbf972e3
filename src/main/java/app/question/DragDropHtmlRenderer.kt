/*
 * Builds the drag-and-drop question page and loads it into the fragment's expandable answer view
 * each time the renderer is invoked. It registers the fragment's answer tracker as the page's
 * `Android` object. It turns a resource array of colors into one `.selectN` CSS class per color
 * and wraps the supplied answer markup in a page whose script lets the user pick one answer from
 * each column to form a colored pair. After every click the script sends all pairs, ordered by
 * color index, to `idPairsUpdatedByUser` as a JSON array of [first, second] data-id arrays. The
 * page's HTML is assigned first, and the load handler is attached last.
 */
package app.question

import androidx.core.content.ContextCompat
import app.util.toHexColor
import com.ixnolor.android.application.R
import java.lang.ref.WeakReference

/**
 * Runs as a no-argument callback; dragAndDropCode is placed verbatim inside #container, where the
 * script finds answers by their answer class, their data-odd or data-even column and their
 * data-id.
 */
class DragDropHtmlRenderer(
        private val fragment: DragAndDropQuestionFragment,
        private val dragAndDropCode: String
): Function0<Unit> {

    override fun invoke() {
        // When the fragment has no context, nothing is registered or loaded and the view keeps
        // whatever it showed before.
        val context = fragment.context ?: return
        // the page's script reaches the answer tracker as `Android`
        fragment.binding.expandableAnswer.javascriptInterfaces.put(fragment.answerTracker, "Android")
        // Supplies the meta tags, head CSS and color CSS inserted into the page below.
        val htmlFormatter = fragment.service

        var selectedItemCss = ""
        // A missing or unreadable color array becomes an empty array, which leaves no .selectN
        // rules and makes getInitialIndices(0) return no indices.
        val selectedColors = try {
            context.resources.getStringArray(R.array.question_drag_and_drop_answer_bgs_selected)
        } catch (e: Throwable) {
            null
        } ?: emptyArray()
        // Example: colors [#a, #b] give ".select0 { background: #a; }.select1 { background: #b;
        // }"; with an empty array the range 0..-1 runs zero times.
        for (i in 0..(selectedColors.size-1)) {
            val color = selectedColors[i]
            selectedItemCss += ".select$i { background: $color; }"
        }

        // The script hands out color indices in pairs: with two colors getInitialIndices(2) yields
        // [0, 0, 1, 1], so the first two selected answers share select0. After the first pick of a
        // pair, the same column is disabled and the other enabled; the second pick enables all
        // again. Deselecting either member clears both and returns the index to the front of the
        // queue. The container stays at opacity 0 until populate() calls fadeIn(). populate
        // restores saved pairs by selecting their data-ids in order.
        var html = """
<!DOCTYPE html>
<html>
<head>
${htmlFormatter.metaTagsHtml}
<style>
${htmlFormatter.headCss(true)}

#container {
width: 100%;
text-align: left;
margin: 0 -2px;
opacity: 0;
}

@keyframes fadein {
from { opacity: 0; }
to   { opacity: 1; }
}

.fade-in {
animation: fadein 0.3s;
opacity: 1!important;
}

.answer {
    color: ${ContextCompat.getColor(context, R.color.question_dragndrop_answer_text).toHexColor()} !important;
    display: inline-block;
    padding: 8px 10px !important;
    margin: 4px !important;
    background: ${ContextCompat.getColor(context, R.color.question_dragndrop_answer_bg_neutral).toHexColor()};
    border-radius: 4px;
    min-width: 44px;
    word-break: break-all;
    word-wrap: break-word;
    transition: opacity 0.3s;
    min-height: 22px !important;
}

.answer.selected {
    color: ${ContextCompat.getColor(context, R.color.question_dragndrop_answer_text_selected).toHexColor()} !important;
}

.selected {
opacity: 1 !important;
}

.no-transition {
transition: none !important;
}

.disabled {
-webkit-tap-highlight-color: rgba(0,0,0,0) !important;
opacity: 0.5;
color: grey !important;
transition: opacity 0.3s;
}
${htmlFormatter.colorCss(context)}
$selectedItemCss
</style>
</head>
<body>
<div id="container">
$dragAndDropCode
</div>
<script>
var initialIndices = getInitialIndices(${selectedColors.size});
var answers = document.querySelectorAll(".answer");
var odd = document.querySelectorAll("[data-odd]");
var even = document.querySelectorAll("[data-even]");
var order;
var indices;
var singleSelectedEl;

resetVars();

var JSInterface = {
answers: function(message) {
Android.idPairsUpdatedByUser(JSON.stringify(message));
}
}

for (var i = 0; i < answers.length; i++) {
var answer = answers[i];
answer.addEventListener("click", function() {
answerClicked(this);
});
}

function fadeIn() {
document.getElementById('container').classList.add('fade-in');
setTimeout(enableTransitions, 300);
}

function answerClicked(el) {
el.classList.remove('no-transition');
if (el.classList.contains('selected')) {
deselect(el);
} else if (!el.classList.contains('disabled')){
select(el);
}
notifyNative();
}

function enableElements(els, enable) {
for (var i = 0; i < els.length; i++) {
var el = els[i];
if (enable) {
el.classList.remove("disabled");
} else if (!el.classList.contains('selected')) {
el.classList.add("disabled");
}
}
}

function select(el) {
var index = indices.shift();
el.setAttribute('data-index', index);
el.setAttribute('data-order', order);
el.classList.add("selected");
el.classList.add("select" + index);

if (singleSelectedEl != null) {
setSingleSelectedEl(null);
enableElements(answers, true);
} else {
setSingleSelectedEl(el);
if (el.hasAttribute('data-odd')) {
enableElements(odd, false);
enableElements(even, true);
} else {
enableElements(odd, true);
enableElements(even, false);
}
}

order ++;
}

function setSingleSelectedEl(elOrNull) {
singleSelectedEl = elOrNull;
if (elOrNull == null) {
enableElements(answers, true);
}
}

function deselect(el) {
if (singleSelectedEl != null && singleSelectedEl != el) {
deselect(singleSelectedEl)
}

setSingleSelectedEl(null);

var index = el.getAttribute('data-index');
var selectClass = 'select' + index;
var selectedElements = document.querySelectorAll('.' + selectClass);
for (var a = 0; a < selectedElements.length; a++) {
var selectedElement = selectedElements[a];
selectedElement.classList.remove('selected');
selectedElement.classList.remove(selectClass);
indices.unshift(index)
}
}

function notifyNative() {
if(typeof(JSInterface) != 'undefined' && typeof(JSInterface.answers) != 'undefined') {
JSInterface.answers(getAnswers());
}
}

function getInitialIndices(limit) {
var indices = [];
for(var i = 0; i < limit; i++) {
for(var a = 0; a < 2; a++) {
indices.push(i);
}
}

return indices;
}

function populate(idPairs) {
var container = document.getElementById('container');
reset();
for(var i = 0; i < idPairs.length; i ++) {
var idPair = idPairs[i];
var firstId = idPair[0];
selectByDataId(firstId);
if (idPair.length < 2) {
continue;
}

var secondId = idPair[1];
selectByDataId(secondId);
}
fadeIn();
}

function selectByDataId(id) {
var el = document.querySelector("[data-id='" + id + "']");
if (el != null && el != undefined) {
select(el);
}
}

function reset() {
resetVars();
deselectAll();
}

function resetVars() {
order = 0;
indices = initialIndices.slice();
setSingleSelectedEl(null);
}

function deselectAll() {
for(var i = 0; i < answers.length; i ++) {
var answer = answers[i];
answer.removeAttribute('data-index');
answer.removeAttribute('data-order');
answer.className = "answer no-transition";
}
enableElements(answers, true);
}

function enableTransitions() {
for(var i = 0; i < answers.length; i ++) {
var answer = answers[i];
answer.classList.remove("no-transition");
}
}

function getAnswers() {
var userAnswers = [];
var processedIds = [];
for(var i = 0; i < answers.length; i ++) {
var answer = answers[i];
if (!answer.classList.contains('selected')) {
continue;
}

var selectClass = "select" + answer.getAttribute("data-index");
var els = document.querySelectorAll('.' + selectClass);
if (els.length < 1) {
continue;
}

var first = els[0].getAttribute('data-id');
if (processedIds.indexOf(first) >= 0 ) {
continue;
}

var order = els[0].getAttribute('data-index');
processedIds.push(first);
var userAnswer = {
order: order,
first: first,
second: null
};
userAnswers.push(userAnswer);

if (els.length < 2) {
continue;
}

var second = els[1].getAttribute('data-id')
processedIds.push(second);
userAnswer.second = second;
}

userAnswers.sort(function(a, b){
if (parseInt(a.order) < parseInt(b.order)) return -1;
if (parseInt(a.order) > parseInt(b.order)) return 1;
return 0;
});

var finalAnswers = [];
for (var i = 0; i < userAnswers.length; i ++) {
finalAnswers.push([userAnswers[i].first, userAnswers[i].second]);
}

return finalAnswers;
}
</script>
</body>
</html>
""".trimIndent()
        // The page is built anew on each invoke, so resource colors and formatter CSS are read
        // again every time.
        fragment.binding.expandableAnswer.html = html
        fragment.binding.expandableAnswer.webView?.isHorizontalScrollBarEnabled = false
        // The load handler receives the fragment only through a weak reference, so the view's
        // callback does not keep the fragment reachable.
        val fragmentRef = WeakReference(fragment)
        fragment.binding.expandableAnswer.onHtmlFinishedRendering = WebViewLoadedHandler(fragmentRef)
    }
}
