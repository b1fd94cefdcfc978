/*
 * Renders a skirmish stage into an offscreen 176x208 image through the Engine static fields. It
 * reads single pixels back to check the sector tint and the ally drawn at the screen centre. It
 * also checks that a lite frame draws without moving actors.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RenderTest
{
	/**
	 * Reads one pixel as a one-by-one region and masks off alpha, so results compare with plain
	 * 0xRRGGBB values.
	 */
	private static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void frameShowsTheSectorsTintAndTheHostileAheadAndTheLiteFrameMovesNoOne() throws Exception
	{
		Host.start();
		GameCanvas stage = StageTest.build(4, 0, 1);
		Image image = Image.createImage(176, 208);
		Engine.graphics = image.getGraphics();
		Engine.width = 176;
		Engine.height = 208;
		Engine.view = new View();
		Engine.view.camera = stage.player.model;
		// The courier sits 4000 units past the player on z, so the centre pixel shows it.
		stage.player.setPosition(0, 0, 30000);
		Actor courier = stage.allies[0];
		courier.setPosition(0, 0, 34000);

		stage.renderFrame(1000000L);
		// Sector 4 is tinted by kind 17 at 20 percent, in its light 0.8
		float light = 0.8F;
		// Each channel truncates; red is 0.3 * 154 * 0.8 = 36.96, giving 36, green 52.8 gives 52
		// and blue 26.16 gives 26.
		int tint = (int)(0.2F * 1.5F * 154 * light) << 16 | (int)(0.2F * 1.5F * 220 * light) << 8 | (int)(0.2F * 1.5F * 109 * light);
		assertEquals(tint, pixel(image, 1, 1));
		assertEquals(0xC0C0C0, pixel(image, 88, 104));

		// A later time lets the courier move, so its z drops below 34000, and the lite frame after
		// it must leave that z unchanged.
		stage.renderFrame(1001000L);
		int z = courier.model.getZ();
		assertTrue(z < 34000);
		stage.renderFrameLite(1002000L);
		assertEquals(z, courier.model.getZ());

		// Placed behind the player, the courier no longer covers the centre, which then shows only
		// the tint.
		courier.setPosition(0, 0, 20000);
		stage.renderFrameLite(1003000L);
		assertEquals(tint, pixel(image, 88, 104));
	}
}
