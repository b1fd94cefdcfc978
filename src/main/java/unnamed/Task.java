package unnamed;

// A message of the story: its text id, who speaks it, and the event with its parameters
public final class Task
{
	public final int text;

	public final int speaker;

	public final int event;

	public final int[] params;

	public Task(int text, int speaker, int event, int param)
	{
		this(text, speaker, event, new int[] { param });
	}

	public Task(int text, int speaker, int event, int[] params)
	{
		this.text = text;
		this.speaker = speaker;
		this.event = event;
		this.params = params;
	}
}
