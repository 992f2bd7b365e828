// Sample theme: the ball bounces its frames, a tap on the unlock button unlocks.
function scene_init() {
	JoyScriptApi.SetActorAction("ball", "ball", true, null);
	JoyScriptApi.registerListener("PreBtn", function (type, x, y) {
		if (type == 2) JoyScriptApi.Unlock("sample");
	});
}

function sys_event(message) {
	JoyScriptApi.debug(message.length);
}
