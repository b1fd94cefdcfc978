package unnamed;

// Stand-in for the game's sound player, which is not rebuilt: it plays nothing
public final class AudioPlayer
{
}
